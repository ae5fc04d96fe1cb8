/*
 * Stand-in for the filter library, which no registry serves: a colour transform that tints pink.
 */
package org.insta;

import android.content.Context;

public class IFNashvilleFilter extends InstaFilter {

    public IFNashvilleFilter(Context context) {
        super("rgb = rgb * vec3(1.0, 0.9, 0.85) + vec3(0.12, 0.05, 0.1);");
    }
}
