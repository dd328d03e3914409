package com.midalio.reverso.synonyms.game.game_utils;

public final class Interpolators
{
    public static double cosine(double fraction)
    {
        // Equals (1 - cos(pi * fraction)) / 2: 0 at 0, 0.5 at 0.5, 1 at 1.
        return 0.5 + Math.cos((1 + fraction) * Math.PI) / 2.0;
    }

    public static double elastic(double fraction)
    {
        // Returns 1 at the end exactly; the general formula would divide by fraction and at 0
        // gives NaN.
        if (fraction == 1)
            return 1;
        else
            return Math.pow(2, -10 * fraction) * Math.sin((fraction - 0.075) * (2 * Math.PI) / fraction) + 1;
    }
}
