package app.quiz;

/**
 * One difficulty pattern of a category in the difficulty spinner, shown through toString().
 */
public class PatternItem {
    public String pattern;

    @Override
    public String toString() {
        return pattern;
    }
}
