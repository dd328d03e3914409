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
        // Returns 1 at the end exactly; the general formula only comes close to 1 there.
        // Period is 0.3, so the 0.075 offset is a quarter period and the curve starts at 0.
        if (fraction == 1)
            return 1;
        else
            return Math.pow(2, -10 * fraction) * Math.sin((fraction - 0.075) * (2 * Math.PI) / 0.3) + 1;
    }
}
