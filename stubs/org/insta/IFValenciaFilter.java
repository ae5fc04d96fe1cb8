/*
 * Stand-in for the filter library, which no registry serves: a colour transform that warms and lifts.
 */
package org.insta;

import android.content.Context;

public class IFValenciaFilter extends InstaFilter {

    public IFValenciaFilter(Context context) {
        super("rgb = rgb * vec3(1.08, 0.99, 0.9) + 0.03;");
    }
}
