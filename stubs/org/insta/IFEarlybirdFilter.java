/*
 * Stand-in for the filter library, which no registry serves: a colour transform that turns half-way to sepia.
 */
package org.insta;

import android.content.Context;

public class IFEarlybirdFilter extends InstaFilter {

    public IFEarlybirdFilter(Context context) {
        super("rgb = mix(rgb, vec3(dot(rgb, vec3(0.393, 0.769, 0.189)), dot(rgb, vec3(0.349, 0.686, 0.168)), dot(rgb, vec3(0.272, 0.534, 0.131))), 0.5);");
    }
}
