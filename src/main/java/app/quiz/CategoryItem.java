package app.quiz;

/**
 * One quiz_categories row in the category spinner. The spinner shows, and the pattern query uses,
 * its toString().
 */
public class CategoryItem {
    public String codeLesson;

    @Override
    public String toString() {
        return codeLesson;
    }
}
