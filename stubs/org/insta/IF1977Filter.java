/*
 * Stand-in for the filter library, which no registry serves: a colour transform that fades towards red.
 */
package org.insta;

import android.content.Context;

public class IF1977Filter extends InstaFilter {

    public IF1977Filter(Context context) {
        super("rgb = rgb * 0.9 + vec3(0.15, 0.05, 0.05);");
    }
}
