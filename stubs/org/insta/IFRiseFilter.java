/*
 * Stand-in for the filter library, which no registry serves: a colour transform that warms towards a soft glow.
 */
package org.insta;

import android.content.Context;

public class IFRiseFilter extends InstaFilter {

    public IFRiseFilter(Context context) {
        super("rgb = mix(rgb, vec3(1.0, 0.9, 0.7), 0.15);");
    }
}
