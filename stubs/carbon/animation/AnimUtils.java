package carbon.animation;

/**
 * Stand-in for the Carbon library's AnimUtils: linear interpolation of numbers and colours.
 */
public class AnimUtils {

    public static float lerp(float f, float a, float b) {
        return a + (b - a) * f;
    }

    public static int lerpColor(float f, int a, int b) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            color |= ((int) lerp(f, (a >>> shift) & 0xff, (b >>> shift) & 0xff) & 0xff) << shift;
        }
        return color;
    }
}
