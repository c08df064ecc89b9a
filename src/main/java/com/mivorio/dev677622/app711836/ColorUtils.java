/*
 * Colour helpers whose methods use only their arguments: a perceptual distance between two Lab
 * colours, an HSV darkening step and an RGB brightness test. It also holds shared state-set
 * arrays.
 */
package com.mivorio.dev677622.app711836;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.graphics.Color;

public final class ColorUtils {
    static final int[] EMPTY_STATE = new int[0];
    static final int STATE_ACTIVATED[] = {
            android.R.attr.state_activated
    };
    static final int STATE_CHECKED[] = {
            android.R.attr.state_checked
    };
    static final int STATE_CHECKED_ENABLED[] = {
            android.R.attr.state_checked, android.R.attr.state_enabled
    };
    /**
     * A negative attribute id requires that state to be absent, so this set matches only when
     * enabled is not set.
     */
    static final int STATE_DISABLED[] = {
            -android.R.attr.state_enabled
    };
    static final int STATE_FOCUSED[] = {
            android.R.attr.state_focused
    };
    static final int STATE_FOCUSED_ENABLED[] = {
            android.R.attr.state_focused, android.R.attr.state_enabled
    };
    static final int STATE_PRESSED[] = {
            android.R.attr.state_pressed
    };
    static final int STATE_PRESSED_ENABLED[] = {
            android.R.attr.state_pressed, android.R.attr.state_enabled
    };
    static final int STATE_SELECTED[] = {
            android.R.attr.state_selected
    };
    static final int STATE_SELECTED_ENABLED[] = {
            android.R.attr.state_selected, android.R.attr.state_enabled
    };
    static final int STATE_UNPRESSED_UNFOCUSED[] = {
            -android.R.attr.state_pressed, -android.R.attr.state_focused
    };

    /**
     * Takes each colour as an {L, a, b} array of at least three entries, and equal inputs give 0.
     * Hues are handled in radians, so each degree constant of the formula appears as a fraction of
     * PI.
     */
    public static double ciede2000(double[] lab1, double[] lab2)
    {
        double l1 = lab1[0], a1 = lab1[1], b1 = lab1[2];
        double l2 = lab2[0], a2 = lab2[1], b2 = lab2[2];
        double l_bar_prime = (l1 + l2) / 2.0;
        double chroma1 = sqrt(a1 * a1 + b1 * b1);
        double chroma2 = sqrt(a2 * a2 + b2 * b2);
        double c_bar = (chroma1 + chroma2) / 2.0;
        // Stretches a by a factor that falls from 1.5 toward 1 as mean chroma grows: c_bar 0 gives
        // 1.5, and c_bar 25 gives 1 + 0.5 * (1 - sqrt(0.5)), about 1.146.
        double a_prime_1 = a1 * (1.0 + 0.5 * (1.0 - sqrt(pow(c_bar, 7.0) /
                (pow(c_bar, 7.0) + pow(25.0, 7.0)))));
        double a_prime_2 = a2 * (1.0 + 0.5 * (1.0 - sqrt(pow(c_bar, 7.0) /
                (pow(c_bar, 7.0) + pow(25.0, 7.0)))));
        double c_prime_1 = sqrt(a_prime_1 * a_prime_1 + b1 * b1);
        double c_prime_2 = sqrt(a_prime_2 * a_prime_2 + b2 * b2);
        double c_bar_prime = (c_prime_1 + c_prime_2) / 2.0;
        double h_prime_1 = atan2(b1, a_prime_1) + (atan2(b1, a_prime_1) < 0 ? 1 : 0)*2.0*PI;
        double h_prime_2 = atan2(b2, a_prime_2) + (atan2(b2, a_prime_2) < 0 ? 1 : 0)*2.0*PI;
        double h_bar_prime;
        // Hues more than PI apart lie on either side of zero, so 2 PI is added before averaging:
        // 0.1 and 6.2 average to about 6.29, near both, instead of 3.15.
        if (Math.abs(h_prime_1 - h_prime_2) > PI)
            h_bar_prime = (h_prime_1 + h_prime_2 + 2 * PI) / 2.0;
        else
            h_bar_prime = (h_prime_1 + h_prime_2) / 2.0;
        double T = 1 - 0.17 * cos(h_bar_prime - PI / 6) + 0.24 * cos(2 * h_bar_prime) +
                0.32 * cos(3 * h_bar_prime + PI / 30) - 0.2 * cos(4 * h_bar_prime - 63 * PI / 180);
        double temp_h_prime;
        if (Math.abs(h_prime_1-h_prime_2) <= PI) {
            temp_h_prime = h_prime_2-h_prime_1;
        } else if (h_prime_2 <= h_prime_1) {
            temp_h_prime = h_prime_2-h_prime_1 + 2 * PI;
        } else {
            temp_h_prime = h_prime_2-h_prime_1 - 2 * PI;
        }
        double delta_h_prime = 2.0 * sqrt(c_prime_1 * c_prime_2) * sin(temp_h_prime / 2.0);
        double delta_l_prime = l2 - l1;
        double delta_c_prime = c_prime_2 - c_prime_1;
        // Lightness weight is 1 at mean L 50 and grows away from it: mean L 60 gives 1 + 1.5 /
        // sqrt(120), about 1.137.
        double s_l = 1.0 + (0.015 * (l_bar_prime - 50) * (l_bar_prime - 50)) /
                sqrt(20.0 + (l_bar_prime - 50) * (l_bar_prime - 50));
        double s_c = 1.0 + 0.045 * c_bar_prime;
        double s_h = 1 + 0.015 * c_bar_prime * T;
        // Mean hue is turned into degrees here. At 275 degrees this peaks at PI / 6, giving r_t =
        // r_c * sin(PI / 3), where r_c runs from 0 to -2 as chroma grows.
        double delta_theta = (PI / 6) * exp(-((180 / PI * h_bar_prime - 275) / 25) * ((180 / PI * h_bar_prime - 275) / 25));
        double r_c = -2 * sqrt(pow(c_bar_prime, 7) / (pow(c_bar_prime, 7) + pow(25, 7)));
        double r_t = r_c * sin(2 * delta_theta);
        double k_l = 1.0;
        double k_c = 1.0;
        double k_h = 1.0;
        return sqrt((delta_l_prime / (k_l * s_l))*(delta_l_prime / (k_l * s_l)) +
                (delta_c_prime / (k_c * s_c))*(delta_c_prime / (k_c * s_c)) +
                (delta_h_prime / (k_h * s_h))*(delta_h_prime / (k_h * s_h)) + r_t *
                        (delta_c_prime / (k_c * s_c))*(delta_h_prime / (k_h * s_h)));
    }

    public static int darken(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation stay the same and value is scaled by 0.8, so 1.0 becomes 0.8.
        // HSVToColor without an alpha argument returns an opaque colour, so the input alpha is
        // lost.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int i)
    {
        int r = Color.red(i);
        int g = Color.green(i);
        int b = Color.blue(i);
        // The weights sum to 1 and the threshold is 130 squared: a grey of 129 gives 16641 and
        // counts as dark, while a grey of 130 gives 16900 and does not.
        return (int) (g * g * 0.691 + r * r * 0.241 + b * b * 0.068) < 16900;
    }
}
