/*
 * Stand-in for the filter library, which no registry serves: a colour transform that raises contrast and warms the lights.
 */
package org.insta;

import android.content.Context;

public class IFXproIIFilter extends InstaFilter {

    public IFXproIIFilter(Context context) {
        super("rgb = (rgb - 0.5) * 1.3 + 0.5 + vec3(0.05, 0.0, -0.05);");
    }
}
