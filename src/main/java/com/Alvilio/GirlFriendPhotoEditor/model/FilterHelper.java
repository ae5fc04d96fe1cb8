/*
 * Maps an index from 0 to 17 to a freshly built InstaFilter for that index, in a fixed order
 * starting with the normal filter. Built filters are kept in a static array of 18 slots, allocated
 * on first use and shared by all callers. Every getFilter call builds a new instance and
 * overwrites the slot instead of returning the stored one. destroyFilters releases the stored
 * instances and empties the slots but keeps the array for later calls.
 */
package com.Alvilio.GirlFriendPhotoEditor.model;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.insta.IF1977Filter;
import org.insta.IFAmaroFilter;
import org.insta.IFBrannanFilter;
import org.insta.IFEarlybirdFilter;
import org.insta.IFHefeFilter;
import org.insta.IFHudsonFilter;
import org.insta.IFInkwellFilter;
import org.insta.IFLomofiFilter;
import org.insta.IFLordKelvinFilter;
import org.insta.IFNashvilleFilter;
import org.insta.IFNormalFilter;
import org.insta.IFRiseFilter;
import org.insta.IFSierraFilter;
import org.insta.IFSutroFilter;
import org.insta.IFToasterFilter;
import org.insta.IFValenciaFilter;
import org.insta.IFWaldenFilter;
import org.insta.IFXproIIFilter;
import org.insta.InstaFilter;

/**
 * The private constructor means no instance is created; only the static methods are used.
 */
public class FilterHelper extends GPUImageFilter {
    /**
     * Must equal the number of switch cases, since it sizes the array that getFilter indexes with
     * the same value.
     */
    private static final int FILTER_NUM = 18;
    private static InstaFilter[] filters;

    private FilterHelper() {
    }

    public static InstaFilter getFilter(final Context context, final int index) {
        // Allocated lazily and kept afterwards; destroyFilters empties the slots but never drops
        // the array.
        if (filters == null) {
            filters = new InstaFilter[FILTER_NUM];
        }
        // An index outside 0 to 17 matches no case, and the return below then throws
        // ArrayIndexOutOfBoundsException.
        switch (index) {
            case 0:
                try {
                    filters[index] = new IFNormalFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 1:
                try {
                    filters[index] = new IFAmaroFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 2:
                try {
                    filters[index] = new IFRiseFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 3:
                try {
                    filters[index] = new IFHudsonFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 4:
                try {
                    filters[index] = new IFXproIIFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 5:
                try {
                    filters[index] = new IFSierraFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 6:
                try {
                    filters[index] = new IFLomofiFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 7:
                try {
                    filters[index] = new IFEarlybirdFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 8:
                try {
                    filters[index] = new IFSutroFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 9:
                try {
                    filters[index] = new IFToasterFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 10:
                try {
                    filters[index] = new IFBrannanFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 11:
                try {
                    filters[index] = new IFInkwellFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 12:
                try {
                    filters[index] = new IFWaldenFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 13:
                try {
                    filters[index] = new IFHefeFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 14:
                try {
                    filters[index] = new IFValenciaFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 15:
                try {
                    filters[index] = new IFNashvilleFilter(context);
                } catch (final Throwable x) {
                }
                break;
            case 16:
                try {
                    filters[index] = new IF1977Filter(context);
                } catch (final Throwable x) {
                }
                break;
            case 17:
                try {
                    filters[index] = new IFLordKelvinFilter(context);
                } catch (final Throwable x) {
                }
                break;
        }
        // Returns null if construction failed and the slot was never filled.
        return filters[index];
    }

    /**
     * Does nothing before the first getFilter call.
     */
    public static void destroyFilters() {
        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                try {
                    if (filters[i] != null) {
                        // If destroy throws, the slot is not nulled, because the assignment comes
                        // after it, and the loop continues with the next slot.
                        filters[i].destroy();
                        filters[i] = null;
                    }
                } catch (final Throwable t) {
                }
            }
        }
    }

}
