/*
 * Shows six horizontal rows of supplier logos, one per category, each image decoded from a file in
 * a "medium" folder under the app's data directory and cached by file name. onCreateView gets each
 * category's list of image file names from the shared suppliers controller and wraps each list in
 * a galleryAdapter. It also ties each row to a left/right arrow pair that shows or hides as the
 * row scrolls. Tapping a logo while its row is at rest maps the file name back to a supplier and
 * opens the menu for it. While this screen is attached, the sliding menu only reacts to edge
 * drags; onDetach restores full-screen dragging.
 */
package com.zalrano.android.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.devsmart.android.ui.HorizontalListView;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.ViewHolder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.prirara.customview.ViewUtils;
import com.prirara.system.Information;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class FragmentAddSupplier extends FragmentZalraNoBase implements IBacpress {

    public static final String TAG = "FragmentAddSupplier";
    private ScrollView scrw;
    private ImageView imgGMedia, imgGEau, imgGSante, imgGAssu, imgGService, imgGTransport;
    private ImageView imgDMedia, imgDEau, imgDSante, imgDAssu, imgDService, imgDTransport;
    private ArrayList<String> arlMedia, arlEau, arlSante, arlAssu, arlService, arlTransport;
    private HorizontalListView hListViewMedia, hListViewEau, hListViewSante, hListViewAssu, hListViewService, hListViewTransport;
    private galleryAdapter mAdpMedia, mAdpEau, mAdpSante, mAdpAssu, mAdpService, mAdpTransport;
    private String path;
    private boolean isHD = false;
    /**
     * Keys are image file names relative to path. Values are soft references, so the bitmaps can
     * be reclaimed under memory pressure, and get decodes a key again once its reference has been
     * cleared.
     */
    private WeakHashMap<String, SoftReference<Bitmap>> mCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment as the activity's back handler, so a back press reaches
        // onBackPressed below.
        ActivityMainScreen.setBacpress(this);
        // Only touches within 15 dp of the edge open the sliding menu, leaving the rest of the
        // screen to the rows' horizontal scrolling; onDetach switches back to
        // TOUCHMODE_FULLSCREEN.
        FragmentMenu.mFragMenu.getSm().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        FragmentMenu.mFragMenu.getSm().setTouchmodeMarginThreshold((int) ViewUtils.scaleDP(act, 15));
        mCache = new WeakHashMap<String, SoftReference<Bitmap>>();


        // On xhdpi and denser screens, decodeFile enlarges every logo by 1.5, for example 100x60
        // px to 150x90 px.
        if (Information.getScreenDensity(act) >= DisplayMetrics.DENSITY_XHIGH) {
            isHD = true;
        }

        initActionbar(inflater);
        // path must be set before any adapter draws, because get and decodeFile prepend it to
        // every key.
        path = Information.getDataSdDirectory(act) + File.separator + "medium" + File.separator;


        // Each list holds image file names, which get appends to path; the category strings must
        // match those the controller groups suppliers under.
        arlMedia = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("telecom");
        arlEau = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("eau/energie");
        arlSante = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("sante");
        arlAssu = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("assurance");
        arlService = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("service public");
        arlTransport = ZalraNo.availableSuppliersController.getAvailableSuppliersForCategorie("transport");

        scrw = (ScrollView) inflater.inflate(R.layout.fragment_add_supplier, container, false);

        imgGMedia = (ImageView) scrw.findViewById(R.id.imgGMedia);
        imgGEau = (ImageView) scrw.findViewById(R.id.imgGEau);
        imgGSante = (ImageView) scrw.findViewById(R.id.imgGSante);
        imgGAssu = (ImageView) scrw.findViewById(R.id.imgGAssu);
        imgGService = (ImageView) scrw.findViewById(R.id.imgGService);
        imgGTransport = (ImageView) scrw.findViewById(R.id.imgGTransport);
        imgDMedia = (ImageView) scrw.findViewById(R.id.imgDMedia);
        imgDEau = (ImageView) scrw.findViewById(R.id.imgDEau);
        imgDSante = (ImageView) scrw.findViewById(R.id.imgDSante);
        imgDAssu = (ImageView) scrw.findViewById(R.id.imgDAssu);
        imgDService = (ImageView) scrw.findViewById(R.id.imgDService);
        imgDTransport = (ImageView) scrw.findViewById(R.id.imgDTransport);

        // Each adapter keeps a reference to its list, not a copy, so the adapter and the field
        // share one list.
        mAdpMedia = new galleryAdapter(arlMedia);
        mAdpEau = new galleryAdapter(arlEau);
        mAdpSante = new galleryAdapter(arlSante);
        mAdpAssu = new galleryAdapter(arlAssu);
        mAdpService = new galleryAdapter(arlService);
        mAdpTransport = new galleryAdapter(arlTransport);

        hListViewMedia = (HorizontalListView) scrw.findViewById(R.id.listviewMedia);
        // The listener receives a position code from the row and updates only that row's two
        // arrows.
        hListViewMedia.setOnHorizontalScrollListener(getScrollIndicator(imgGMedia, imgDMedia));
        hListViewEau = (HorizontalListView) scrw.findViewById(R.id.listviewEau);
        hListViewEau.setOnHorizontalScrollListener(getScrollIndicator(imgGEau, imgDEau));
        hListViewSante = (HorizontalListView) scrw.findViewById(R.id.listviewSante);
        hListViewSante.setOnHorizontalScrollListener(getScrollIndicator(imgGSante, imgDSante));
        hListViewAssu = (HorizontalListView) scrw.findViewById(R.id.listviewAssu);
        hListViewAssu.setOnHorizontalScrollListener(getScrollIndicator(imgGAssu, imgDAssu));
        hListViewService = (HorizontalListView) scrw.findViewById(R.id.listviewService);
        hListViewService.setOnHorizontalScrollListener(getScrollIndicator(imgGService, imgDService));
        hListViewTransport = (HorizontalListView) scrw.findViewById(R.id.listviewTransport);
        hListViewTransport.setOnHorizontalScrollListener(getScrollIndicator(imgGTransport, imgDTransport));

        hListViewMedia.setAdapter(mAdpMedia);
        hListViewEau.setAdapter(mAdpEau);
        hListViewSante.setAdapter(mAdpSante);
        hListViewAssu.setAdapter(mAdpAssu);
        hListViewService.setAdapter(mAdpService);
        hListViewTransport.setAdapter(mAdpTransport);


        return scrw;
    }

    private void initActionbar(LayoutInflater inflater) {

        RelativeLayout customView = (RelativeLayout) inflater.inflate(
                R.layout.actionbar_custom_back_btn, null);

        setActionBarTitle(customView, R.string.ajouter_un_compte);

        customView.findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ActivityMainScreen) act).toggle();
                ViewUtils.hideKeyboard(act, v);
            }
        });
        gone(customView.findViewById(R.id.btn_info), "info");

        setActionBarView(customView);
    }

    /**
     * gauche is the arrow that marks content to the left, Droite the arrow that marks content to
     * the right. Any code other than 0, 1 or 2 leaves both arrows as they are.
     */
    private HorizontalListView.OnHorizontalScrollListener getScrollIndicator(final ImageView gauche, final ImageView Droite) {
        return new HorizontalListView.OnHorizontalScrollListener() {
            @Override
            public void onScroll(int nextX, int orientation) {
                // 0: at the start, 1: in between, 2: at the end
                switch (orientation) {
                    case 0:
                        invisible(gauche, "gauche");
                        visible(Droite, "Droite");
                        break;
                    case 1:
                        visible(gauche, "gauche");
                        visible(Droite, "Droite");
                        break;
                    case 2:
                        visible(gauche, "gauche");
                        invisible(Droite, "Droite");
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the menu's toggleOrExit; the string passed is only a label for that
        // call.
        FragmentMenu.mFragMenu.toggleOrExit("FragmentAddSupplier onBackPressed");
    }

    @Override
    public void onDetach() {
        // Undoes the edge-only touch mode set in onCreateView, so other screens get full-screen
        // menu dragging again.
        FragmentMenu.mFragMenu.getSm().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        super.onDetach();
    }

    /**
     * Draws one logo per file name. getItem returns null and getItemId returns 0, so nothing can
     * be read back through the adapter; the file name travels on the ImageView's tag instead.
     */
    private class galleryAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty list; a null list passed in would make getCount
         * throw.
         */
        private ArrayList<String> mdata = new ArrayList<String>();

        galleryAdapter(ArrayList<String> mImgs) {
            mdata = mImgs;
        }

        @Override
        public int getCount() {
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = View.inflate(act, R.layout.viewgallery, null);

            // With a non-empty list every position draws a logo; a cell whose bitmap fails to load
            // is blanked so it shows no image from a reused view.
            if (mdata.size() > 0) {
                ImageView img = (ImageView) ViewHolder.get(convertView, R.id.image);
                Bitmap myBitmap = get(mdata.get(position));
                if (myBitmap != null) {
                    img.setImageBitmap(myBitmap);
                    // The click handler reads this tag to find the supplier, so the tag and the
                    // listener are set together.
                    img.setTag(mdata.get(position));
                    img.setOnClickListener(mOnButtonClicked);

                } else {
                    // A recycled cell drops the previous supplier's image, tag and click.
                    img.setImageBitmap(null);
                    img.setTag(null);
                    img.setOnClickListener(null);
                }

            }


            return convertView;
        }
    }

    /**
     * Looks in the cache first, then decodes from disk. It returns null for a null key, for a
     * missing file, or for a file that does not decode.
     */
    public Bitmap get(String key) {
        Bitmap bitmap = null;
        if (key == null) {
            loge("key:null");
        } else {
            loge("key:" + key);
            if (mCache.containsKey(key)) {
                loge("key: in cache");
                SoftReference<Bitmap> reference = mCache.get(key);

                // A soft reference the garbage collector has cleared returns null here, so the
                // file is decoded again and the entry is replaced.
                bitmap = reference.get();

                if (bitmap != null) {
                    loge("bitmap from cache");
                } else {
                    loge("decode key from in if");
                    bitmap = decodeFile(key);
                }

            } else {

                // Only keys that are not yet cached are checked on disk before decoding; a key
                // already in the cache is decoded directly.
                File file = new File(path + key);
                if (file.exists()) {
                    loge("decode because file exist");
                    bitmap = decodeFile(key);
                } else {
                    loge("Baaam!");
                }
            }
        }

        return bitmap;
    }

    private Bitmap decodeFile(String key) {

        // A failed decode is not cached, so the next request for the same key tries the file
        // again.
        Bitmap myBitmap = BitmapFactory.decodeFile(path + key);

        if (myBitmap != null) {
            if (isHD)
                myBitmap = Bitmap.createScaledBitmap(myBitmap, (int) (myBitmap.getWidth() * 1.5), (int) (myBitmap.getHeight() * 1.5), true);

            mCache.put(key, new SoftReference<Bitmap>(myBitmap));
        } else {
            logw("decodeFile Failed");
        }

        return myBitmap;
    }

    private View.OnClickListener mOnButtonClicked = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                // Expects the tapped image's grandparent to be the HorizontalListView, which
                // depends on how the viewgallery layout nests the image. A different nesting
                // throws ClassCastException, which is caught below.
                final HorizontalListView horizontalListView = (HorizontalListView) v.getParent().getParent();
                // Taps are ignored while the row is still scrolling, so a fling that ends on a
                // logo does not also open a supplier.
                if (horizontalListView.getmScroller().isFinished()) {
                    String txt = v.getTag().toString();
                    // Drops the last four characters, so "logo.png" becomes "logo"; the name is
                    // expected to end in a dot and a three-letter extension.
                    txt = txt.substring(0, txt.length() - 4);
                    // The controller maps the image name back to a supplier, and that result
                    // becomes the first argument of showMenu.
                    txt = ZalraNo.availableSuppliersController.getAvailableSupplierForImage(txt);
                    ((ActivityMainScreen) act).showMenu(txt, false, "", false, true);
                }
            } catch (Exception e) {
                // Any failure, such as a missing tag or an unexpected parent, is only printed, and
                // the tap does nothing.
                e.printStackTrace();
            }
        }
    };


}
