/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package anime.music.quiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="anime.music.quiz.permission.C2D_MESSAGE";
    }
}
