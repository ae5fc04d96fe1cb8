/*
 * Runs the photo editing screen. It loads a chosen photo into an ImageView, lays stickers and text
 * on a StickerView above it, runs GPUImage filters in a background task, and saves the composed
 * frame as an image file. The tool panels (filters, sticker tabs, asset grid, text menu, font
 * list, color bar, text entry) are shown one at a time. showView hides the other panels for the
 * chosen one, and onBackPressed steps back through them. The host activity must be MainActivity,
 * which is also a BaseActivity, because both types are cast here. Filtering and saving do nothing
 * until updateImage has set originalBitmap.
 */
package com.Alvilio.GirlFriendPhotoEditor.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Alvilio.GirlFriendPhotoEditor.GirlFriendApp;
import com.Alvilio.GirlFriendPhotoEditor.R;
import com.Alvilio.GirlFriendPhotoEditor.adapter.CategoryListAdapter;
import com.Alvilio.GirlFriendPhotoEditor.adapter.FontListAdapter;
import com.Alvilio.GirlFriendPhotoEditor.adapter.RecyclerFilter;
import com.Alvilio.GirlFriendPhotoEditor.adapter.SampleFragmentPagerAdapter;
import com.Alvilio.GirlFriendPhotoEditor.baseclass.BaseActivity;
import com.Alvilio.GirlFriendPhotoEditor.model.FilterHelper;
import com.Alvilio.GirlFriendPhotoEditor.model.FontsHelper;
import com.Alvilio.GirlFriendPhotoEditor.model.MultiTouchListener;
import com.Alvilio.GirlFriendPhotoEditor.utility.AppUtilityMethods;
import com.Alvilio.GirlFriendPhotoEditor.utility.ICCallBack;
import com.Example.gallery.utility.ICallBack;
import com.Alvilio.GirlFriendPhotoEditor.utility.ImageUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.insta.InstaFilter;

public class EditFrag extends Fragment {

    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.filterrecycle)
    RecyclerView filter;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.girlsrecycle)
    RecyclerView girlrecycle;
    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.stickerview)
    LinearLayout stickerPanel;
    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.contTextMenu)
    View contTextMenu;
    @BindView(R.id.colorseek)
    RelativeLayout colorseek;
    @BindView(R.id.colorSlider)
    ColorSeekBar mColorSeekBar;


    RecyclerFilter mfilter;
    GPUImage gpuImage;

    AppUtilityMethods appUtilityMethods;
    /**
     * Screen size in pixels, read in onCreate. width is used as both sides of the target image, so
     * the photo is decoded within width x width and the canvas views are sized square.
     */
    int height, width;
    /**
     * Holds the last path given to updateImage; the rest of this class only stores it.
     */
    String path;
    /**
     * originalBitmap is the unfiltered decode that every filter starts from. bitmap is what the
     * ImageView shows: first a mutable copy, later the latest filter result. Both are recycled in
     * updateImage before a new photo replaces them, and again in onDestroy.
     */
    Bitmap originalBitmap, bitmap;
    ImageUtility imageUtility;
    InterstitialAd interstitial;
    /**
     * Position of the last tapped asset grid item, kept so the click handler can build the asset
     * path from it.
     */
    int positionlist;
    /**
     * Parallel to filterImages: index i here and there is the same filter, and that index is the
     * position given to FilterHelper.getFilter. Both arrays hold 18 entries and must keep the same
     * length and order.
     */
    private final int[] filterTitles = {R.string.filter_normal, R.string.filter_amaro,
            R.string.filter_rise, R.string.filter_hudson,
            R.string.filter_xproii, R.string.filter_sierra,
            R.string.filter_lomo, R.string.filter_earlybird,
            R.string.filter_sutro, R.string.filter_toaster,
            R.string.filter_brannan, R.string.filter_inkwell,
            R.string.filter_walden, R.string.filter_hefe,
            R.string.filter_valencia, R.string.filter_nashville,
            R.string.filter_1977, R.string.filter_lordkelvin};

    private final int[] filterImages = new int[]{R.mipmap.filter0,
            R.mipmap.filter1, R.mipmap.filter2,
            R.mipmap.filter3, R.mipmap.filter4,
            R.mipmap.filter5, R.mipmap.filter6,
            R.mipmap.filter7, R.mipmap.filter8,
            R.mipmap.filter9, R.mipmap.filter10,
            R.mipmap.filter11, R.mipmap.filter12,
            R.mipmap.filter13, R.mipmap.filter14,
            R.mipmap.filter15, R.mipmap.filter16,
            R.mipmap.filter17};


    /**
     * True means the photo can be moved by touch through a MultiTouchListener. The lock button
     * flips it, and updateImage applies it again to each new photo.
     */
    boolean lockcheck = true;
    /**
     * Of these callbacks, only the double tap does anything. It loads a text sticker's words into
     * the edit field so that Done rewrites that sticker instead of adding a new one.
     */
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {


        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            if (sticker != null && sticker instanceof TextSticker) {
                isNewText = false;
                String s = ((TextSticker) sticker).getText();
                textSelected.setText(s);
                // Puts the cursor after the last character so typing continues the existing text.
                textSelected.setSelection(s.length());
                showView(textSelected);
            }
        }
    };
    /**
     * Chooses what addTextSticker does on Done. True adds a new sticker and false rewrites the
     * current one. Add Text sets it to true and a double tap on a text sticker sets it to false.
     */
    private boolean isNewText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        // Used only to post the runnable that clears the exit flag two seconds after a back press.
        handler = new Handler();
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen metrics are read here, before any view exists, so width is ready when setImage
        // and updateImage need it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // The interstitial ad is built and its load requested once each time the fragment is
        // created.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.edit);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).showMenuDone(true);
        ((MainActivity) getActivity()).showMenuDelete(false);
        ((MainActivity) getActivity()).setSaveButton(true);
        ((MainActivity) getActivity()).showAdView();
        // Before inflating, the host's action bar is shown with the up arrow, and the menu is set
        // to show Done and hide Delete. The casts fail unless the activity is MainActivity.
        View v = inflater.inflate(R.layout.editfrag, container, false);
        // Fills every @BindView field and wires the @OnClick handler. It must run before
        // onViewCreated touches any bound view.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewpager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), getActivity()));
        sliding_tabs.setupWithViewPager(viewpager);
        // Selecting or reselecting a tab shows the sticker panel again, because any touch on the
        // sticker view hides it.
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                stickerPanel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                stickerPanel.setVisibility(View.VISIBLE);
            }
        });

        // getTabAt(i) is used for the icon before the null check below, so the pager adapter must
        // give at least five tabs and the app's drawablearray must hold at least five icons.
        for (int i = 0; i < 5; i++) {
            sliding_tabs.getTabAt(i).setIcon(((GirlFriendApp) getActivity().getApplication())
                    .drawablearray.get(i));
            final TabLayout.Tab tabL = sliding_tabs.getTabAt(i);
            if (tabL != null) {
                tabL.setCustomView(R.layout.tabl);
            }

        }
        // The first call can't size the views yet because they have no measured size. It registers
        // layout listeners that do the sizing later.
        setImage();
        stickerView.setOnStickerOperationListener(stickerOperationListener);
        // Returning false lets StickerView still handle the touch for dragging and zooming; this
        // listener only hides the sticker panel.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerView.setConstrained(false);
                stickerPanel.setVisibility(View.GONE);
                return false;
            }
        });
        girlrecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        CategoryListAdapter listadapter = new CategoryListAdapter(getActivity(), ((GirlFriendApp)
                getActivity().getApplication()).listgirls, "girl", true);
        listadapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryListAdapter.ItemHolder item, int position) {
                // A tap adds the asset "girl/<name>" as a drawable sticker. The onBackPressed call
                // then finds the grid visible and hides every panel through showView(null).
                positionlist = position;
                String sticker = "girl/" + ((GirlFriendApp) getActivity().getApplication()).listgirls.get(positionlist);
                addSticker(sticker);
                onBackPressed();
            }
        });
        girlrecycle.setAdapter(listadapter);
        gpuImage = new GPUImage(getActivity());
        filter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The tapped position goes to FilterHelper.getFilter. Each tap starts its own task, and
        // execute() runs these tasks one after another on AsyncTask's serial executor.
        mfilter = new RecyclerFilter(getActivity(), filterTitles, filterImages, new ICCallBack() {
            @Override
            public void onClick(int position) {
                new filterapply(position, progressBar, gpuImage, imageView).execute();
            }
        });
        filter.setAdapter(mfilter);
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false));
        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                // The adapter passes a font asset path as a String. It is applied only when the
                // selected sticker is a text sticker; otherwise the tap does nothing.
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) object);
                    ((TextSticker) currentSticker).setTypeface(typeface);
                    stickerView.replace(currentSticker);
                    stickerView.invalidate();
                }


            }
        });
        rvFonts.setAdapter(fontListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(filter,
                OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts,
                OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // The color bar runs from 0 to 100 and starts at 0.
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setColorBarPosition(0);
        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Only a selected text sticker is recolored. Any other selected sticker is still
                // replaced and redrawn, but unchanged.
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null) {
                    if (currentSticker instanceof TextSticker) {
                        ((TextSticker) currentSticker).setTextColor(
                                mColorSeekBar.getColor());
                    }
                    stickerView.replace(currentSticker);
                    stickerView.invalidate();
                }

            }
        });
        // Opens the camera or gallery choice as soon as the screen is built, so a photo is asked
        // for first.
        showDialog();
    }

    /**
     * Keeps the panel v and hides the others. For textSelected it also shows the Done and Cancel
     * buttons and the keyboard. For contTextMenu, filter, girlrecycle and sliding_tabs it leaves
     * that view's own visibility alone so the caller can toggle it. null hides everything, and any
     * other view changes nothing. Only the null and girlrecycle branches hide the keyboard.
     */
    private void showView(View v) {
        if (v == textSelected) {
            contTextMenu.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            appUtilityMethods.showKeyboard(getActivity(), textSelected);
        } else if (v == rvFonts) {
            contTextMenu.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.VISIBLE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
        } else if (v == colorseek) {
            contTextMenu.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.VISIBLE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);

        } else if (v == contTextMenu) {
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);

        } else if (v == null) {
            appUtilityMethods.hideKeyboard(getActivity(), textSelected);
            contTextMenu.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);

        } else if (v == girlrecycle) {
            appUtilityMethods.hideKeyboard(getActivity(), textSelected);
            contTextMenu.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
        } else if (v == filter) {
            contTextMenu.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            sliding_tabs.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);
        } else if (v == sliding_tabs) {
            contTextMenu.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            colorseek.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            girlrecycle.setVisibility(View.GONE);
        }
    }

    // Fits the bitmap's aspect ratio into the view's bounds.
    public Point getWidthHeight(Point pointBitmap, Point pointView) {
        // Aspect ratio as width/height; pointBitmap.y must not be 0. For 1080x1080 into a 900x600
        // view: fittedHeight = 900 at first, which is over 600, so fittedHeight = 600 and
        // fittedWidth = 600, giving Point(600, 600).
        final float scale = (float) pointBitmap.x / pointBitmap.y;
        float fittedHeight = pointView.x / scale;
        float fittedWidth = pointView.x;
        if (fittedHeight > pointView.y) {
            fittedHeight = pointView.y;
            fittedWidth = fittedHeight * scale;
        }
        return new Point((int) fittedWidth, (int) fittedHeight);
    }

    /**
     * Set by each deferred layout listener to its own view's measured size just before resizing
     * that view. Once it is non-null, setImage resizes all three views at once against this one
     * size.
     */
    private Point pointView;

    /**
     * Waits for the view's next global layout, when its width and height are measured. The
     * listener removes itself first so it runs only once, even though changing the layout params
     * below starts another layout pass. Before Jelly Bean the older, deprecated remove method name
     * is used.
     */
    private void setWidthHeight(View view) {
        if (view != null) {
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    /**
     * The bitmap size is taken as width x width, so getWidthHeight returns the largest square that
     * fits pointView. For example, a 1080x1500 area gives 1080x1080. pointView must be set first
     * and width must not be 0.
     */
    private void updateLayout(View view) {
        Point pointBitmap = new Point();
        pointBitmap.x = width;
        pointBitmap.y = width;
        Point point = getWidthHeight(pointBitmap, pointView);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = point.x;
        params.height = point.y;
        view.setLayoutParams(params);
    }

    /**
     * The three views are sized one by one from their own listeners at first. After that, all
     * three are resized against the stored pointView.
     */
    public void setImage() {
        if (pointView == null) {
            setWidthHeight(imageView);
            setWidthHeight(stickerView);
            setWidthHeight(flMain);
        } else {
            updateLayout(imageView);
            updateLayout(stickerView);
            updateLayout(flMain);
        }
    }

    private Handler handler;
    private Toast exitToast;

    /**
     * Closes the innermost open panel. The sticker tabs, filter strip and asset grid close to
     * nothing, the color bar, font list and text entry go back to the text menu, and the text menu
     * closes to nothing. The checks run in this order, so a text sub-panel is found before the
     * text menu. With nothing open, the exit handling below runs.
     */
    public void onBackPressed() {
        if (sliding_tabs.getVisibility() == View.VISIBLE) {
            showView(null);
        } else if (filter.getVisibility() == View.VISIBLE) {
            showView(null);
        } else if (girlrecycle.getVisibility() == View.VISIBLE) {
            showView(null);
        } else if (colorseek.getVisibility() == View.VISIBLE) {
            // showView(contTextMenu) leaves the menu's own visibility alone, so it is shown
            // explicitly here.
            showView(contTextMenu);
            contTextMenu.setVisibility(View.VISIBLE);
        } else if (rvFonts.getVisibility() == View.VISIBLE) {
            showView(contTextMenu);
            contTextMenu.setVisibility(View.VISIBLE);
        } else if (textSelected.getVisibility() == View.VISIBLE) {
            showView(contTextMenu);
            contTextMenu.setVisibility(View.VISIBLE);
        } else if (contTextMenu.getVisibility() == View.VISIBLE) {
            showView(null);
        } else {
            // The first press shows the toast and arms exit. A second press before the reset pops
            // this fragment off the back stack. Each press posts its own two-second reset, so a
            // press at 0 ms followed by one at 1500 ms leaves, while a second press at 2500 ms
            // only arms the flag again.
            if (exitToast == null) {
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
            }
            exitToast.show();
            if (exit) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                exit = true;
            }
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Armed by a back press with no panel open; the runnable below clears it two seconds later.
     */
    boolean exit = false;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    /**
     * Captures flMain, which holds the photo and its stickers, as one bitmap and saves it. On
     * success it adds the file to the gallery and opens DoneFragment with the saved path. The
     * guard skips saving when no photo is loaded, or while the progress bar shows, which covers a
     * running filter or a save in progress.
     */
    public void onDoneClick() {
        stickerView.setConstrained(false);
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            // Stickers are locked during capture. A failed save unlocks them at once; after a
            // saved one, onResume unlocks them when the user returns.
            stickerView.setLocked(true);
            progressBar.setVisibility(View.VISIBLE);
            stickerView.setConstrained(false);
            Bitmap photo = imageUtility.loadBitmapFromView(flMain);
            // Capture and save run on the calling thread. Only the result handling is passed
            // through runOnUiThread.
            final String path = imageUtility.saveBitmap(photo, null);
            // Only the saved file is needed after this point, so the captured bitmap is freed at
            // once.
            photo.recycle();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // A null path means the save failed, so the gallery update and navigation are
                    // skipped.
                    if (path != null) {
                        imageUtility.updateGallery(getActivity(), path);
                        ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(),
                                DoneFragment.getBundle(path));
                    } else {
                        stickerView.setLocked(false);
                    }
                }
            });

        }
    }


    /**
     * Most buttons call showView to hide the other panels and then flip their own panel between
     * shown and hidden. Font and Colors only switch panels, and Done and Cancel return to the text
     * menu.
     */
    @OnClick({R.id.addphoto, R.id.text, R.id.filter, R.id.girls, R.id.sticker, R.id.tvAddText,
            R.id.done, R.id.cancel, R.id.lock, R.id.tvFont, R.id.tvColors})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.addphoto:
                showView(null);
                showDialog();
                break;
            case R.id.filter:
                showView(filter);
                if (filter.getVisibility() == View.VISIBLE)
                    filter.setVisibility(View.GONE);
                else
                    filter.setVisibility(View.VISIBLE);
                break;
            case R.id.sticker:
                showView(sliding_tabs);
                if (sliding_tabs.getVisibility() == View.VISIBLE) {
                    sliding_tabs.setVisibility(View.GONE);
                    stickerPanel.setVisibility(View.GONE);
                } else {
                    sliding_tabs.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.girls:
                showView(girlrecycle);
                if (girlrecycle.getVisibility() == View.VISIBLE)
                    girlrecycle.setVisibility(View.GONE);
                else
                    girlrecycle.setVisibility(View.VISIBLE);
                break;
            case R.id.lock:
                // Turning the lock off removes the photo's touch listener so the photo stays put.
                // Turning it on attaches a new MultiTouchListener.
                if (lockcheck) {
                    lockcheck = false;
                    lock.setImageResource(R.mipmap.lock1);
                    imageView.setOnTouchListener(null);
                } else {
                    lockcheck = true;
                    lock.setImageResource(R.mipmap.lock);
                    imageView.setOnTouchListener(new MultiTouchListener());
                }
                break;
            case R.id.text:
                showView(contTextMenu);
                if (contTextMenu.getVisibility() == View.VISIBLE) {
                    contTextMenu.setVisibility(View.GONE);
                } else {
                    contTextMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvAddText:
                // Marks the next Done as adding a new sticker and clears any text left over from a
                // double-tap edit.
                isNewText = true;
                textSelected.setText("");
                showView(textSelected);
                break;
            case R.id.tvFont:
                showView(rvFonts);
                break;
            case R.id.tvColors:
                showView(colorseek);
                break;
            case R.id.done:
                // Done applies the typed text and then goes back to the text menu. Cancel goes
                // back without changing anything.
                addTextSticker();
                showView(contTextMenu);
                contTextMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                showView(contTextMenu);
                contTextMenu.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds a new dialog on each call. Both choices hand off to MainActivity.checkPermission,
     * with "CAMERA" or "PIP", and then dismiss the dialog.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogview);
        TextView camera = dialog.findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).checkPermission("CAMERA");
                dialog.dismiss();
            }
        });
        TextView gallery = dialog.findViewById(R.id.gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).checkPermission("PIP");

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlocks the stickers after onDoneClick locked them for capture, for example when the user
     * returns from DoneFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        stickerView.setLocked(false);
    }

    /**
     * The isRecycled checks skip bitmaps that have already been freed, so a bitmap is never
     * recycled twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * assetPath is a path under assets, such as "girl/<name>".
     */
    public void addSticker(String assetPath) {
        InputStream ims = null;
        try {
            ims = getActivity().getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // load image as Drawable
        Drawable d = Drawable.createFromStream(ims, null);
        // The asset's drawable is wrapped as a sticker and added on top of those already on the
        // StickerView.
        DrawableSticker drawableSticker=new DrawableSticker(d);
        stickerView.addSticker(drawableSticker);
    }

    /**
     * Frees the previous pair of bitmaps before decoding the new photo, so two full photos are
     * never held together. The decode corrects EXIF rotation and is bounded by width on both
     * sides. It must return a bitmap, because copy is called on the result without a null check.
     */
    public void updateImage(String path) {
        this.path = path;
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        originalBitmap = imageUtility.checkExifAndManageRotation(path,width,width);
        // The mutable copy is shown and can be replaced by filter results, while originalBitmap
        // stays the unfiltered base.
        bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        imageView.setImageBitmap(bitmap);
        // Reapplies the current lock state so the new photo moves, or stays fixed, just like the
        // last one.
        if (lockcheck) {
            imageView.setOnTouchListener(new MultiTouchListener());
        } else {
            imageView.setOnTouchListener(null);
        }
    }

    /**
     * Applies one filter off the main thread. As an inner class it reads the fragment's
     * originalBitmap and writes its bitmap. The views and GPUImage it uses are passed in through
     * the constructor.
     */
    private class filterapply extends AsyncTask<Void, Void, Void> {
        AVLoadingIndicatorView progressBar;
        GPUImage gpuImage;
        int position;
        ImageView imageView;
        Bitmap source, result;

        public filterapply(int position, AVLoadingIndicatorView progressBar, GPUImage gpuImage, ImageView imageView) {
            this.position = position;
            this.progressBar = progressBar;
            this.gpuImage = gpuImage;
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The source is captured once so that onPostExecute can check whether a new photo
            // replaced it in the meantime.
            source = originalBitmap;
            if (source != null) {
                try {
                    InstaFilter filter = FilterHelper.getFilter(getActivity(), position);
                    // GPUImage gets a copy, so filtering never changes originalBitmap and later
                    // filters still start from the unfiltered photo.
                    gpuImage.setImage(source.copy(source.getConfig(), false));
                    // If getFilter returns null, result stays null and onPostExecute shows the
                    // current image again.
                    if (filter != null) {
                        gpuImage.setFilter(filter);
                        result = gpuImage.getBitmapWithFilterApplied();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.hide();
            // A photo loaded while this task ran replaced its source, so its result is dropped.
            if (result != null && source == originalBitmap) {
                bitmap = result;
            }
            // This runs even when result is null or stale, so the ImageView always ends up showing
            // the current bitmap.
            imageView.setImageBitmap(bitmap);

        }
    }

    /**
     * Adds nothing when the string is empty. The caller has already trimmed it, so text made only
     * of spaces is dropped too. A new text sticker is black, centered and uses the first font in
     * FontsHelper.fonts.
     */
    private void addTextSticker(String string) {
        if (!TextUtils.isEmpty(string)) {
            TextSticker textSticker = new TextSticker(getActivity());
            textSticker.setText(string);
            textSticker.setTextColor(Color.BLACK);
            textSticker.resizeText();
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0));
            textSticker.setTypeface(typeface);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(textSticker);
        }
    }

    /**
     * When editing, only a selected text sticker is changed: its text is replaced, resized and
     * redrawn. Unlike the add path, this path has no empty check, so an empty field leaves the
     * sticker with empty text.
     */
    private void addTextSticker() {
        if (!isNewText) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null) {
                if (currentSticker instanceof TextSticker) {
                    String string = textSelected.getText().toString().trim();
                    TextSticker textSticker = (TextSticker) currentSticker;
                    textSticker.setText(string);
                    textSticker.resizeText();
                    stickerView.replace(textSticker);
                    stickerView.invalidate();
                }
            }
        } else {
            String string = textSelected.getText().toString().trim();
            addTextSticker(string);
        }
    }

    /**
     * Hides only the sticker panel and leaves the sticker tabs and every other panel as they are.
     */
    public void hideStickerView() {
        stickerPanel.setVisibility(View.GONE);
    }
}
