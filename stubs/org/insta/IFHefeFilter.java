/*
 * Stand-in for the filter library, which no registry serves: a colour transform that raises contrast a little and warms.
 */
package org.insta;

import android.content.Context;

public class IFHefeFilter extends InstaFilter {

    public IFHefeFilter(Context context) {
        super("rgb = (rgb - 0.5) * 1.2 + 0.5 + vec3(0.04, 0.0, -0.04);");
    }
}
