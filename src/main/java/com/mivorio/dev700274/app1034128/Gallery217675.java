/*
 * Shows a grid of photo thumbnails that ship as assets, and lets the user open, share or set a
 * photo as wallpaper. A tap goes through ItemClickListener to onPhotoSelected, which opens the
 * content activity at that position. A long press builds a context menu whose item id carries the
 * position. The wallpaper action checks the storage write permission first and stores the position
 * in selectedPosition, so onRequestPermissionsResult can resume it. A receiver registered in
 * onCreate and removed in onDestroy shows a toast when a wallpaper change arrives while a direct
 * set is pending.
 */
package com.mivorio.dev700274.app1034128;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery217675 extends MivorioActivity implements ItemClickListener {
    /**
     * Both flags are static so that the static nested ThumbnailHolder can read them when it
     * decides whether to register a context menu and which entries to add.
     */
    private static boolean wallpaperEnabled;
    private static boolean shareEnabled = true;
    /**
     * -1 means not loaded yet; onCreate replaces it with the value from IndexStore.
     */
    int defaultIndex = -1;

    static {
        // This runs once at class load as the negation of LicenseCheck.isValid(). When it is
        // false, every wallpaper entry point returns early and the context menu leaves out the
        // wallpaper item.
        wallpaperEnabled = !LicenseCheck.isValid();
    }
    private int pendingIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
     * or when the receiver fires. The success toast therefore appears only after a direct set made
     * by this activity.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Receives ACTION_WALLPAPER_CHANGED through the filter registered in onCreate. It clears the
     * pending flag after the toast, so later wallpaper changes show nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    private Uri exportPhoto(final int index, boolean isForWallpaper) {
        String path = getPhotoPath(index);
        if (path != "") {
            Uri origPath = Uri.parse(path);
            if (origPath != null) {
                String outPath = null;
                String f = origPath.getLastPathSegment();
                // The extension keeps its dot, taken after the last one: "a.b.png" gives ".png".
                String extension = f.substring(f.lastIndexOf("."));
                String shortName = null;
                if (isForWallpaper) {
                    shortName = "wallpaper";
                    if (f == null || "".equals(f)) {
                        extension = ".jpg";
                    } else {
                        extension = f.substring(f.lastIndexOf("."));
                    }
                } else {
                    shortName = f;
                    if (f == null || "".equals(f)) {
                        shortName = "image";
                        extension = ".jpg";
                    }

                }
                File outDir = null;
                // API 8 and above ask the platform for the public Pictures directory; older
                // versions build the same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Army Wallpaper");
                } else {
                    outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Army Wallpaper");
                }
                if (!outDir.exists()) {
                    // The result of mkdirs is not checked, so a failure to create the folder
                    // surfaces later as an IOException from FileOutputStream inside copyAsset.
                    outDir.mkdirs();
                }
                outPath = outDir.getAbsolutePath();
                if (outPath != null) {
                    outPath = buildUniquePath(outPath, shortName, extension);
                }
                Uri newUri = null;
                File outFile = null;
                if (outPath != null) {
                    newUri = Uri.parse(outPath);
                    if (newUri != null) {
                        outFile = new File(newUri.getPath());
                    }
                }
                if (outFile != null) {
                    try {
                        // openFd throws FileNotFoundException, an IOException, for assets stored
                        // compressed, so that case ends in the catch below with the failure toast.
                        copyAsset(this.getResources().getAssets().openFd(path), outFile);
                        // Asks the media scanner to index the new file so it shows up in
                        // MediaStore and other gallery apps.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return newUri;
            }
        }
        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri, built by appending the _id. If there is no such row and the file
     * exists, it inserts a row holding only DATA and returns the insert Uri; otherwise it returns
     * null. Because scanning is asynchronous, this works whether or not the scan has finished.
     */
    private static Uri getMediaStoreUri(final Context context, final File path) {
        final String _path = path.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{_path}, null );
        Uri mediaUri = null;
        if( cursor != null && cursor.moveToFirst() ) {
            final int idIdx = cursor.getColumnIndex( BaseColumns._ID );
            final int id = cursor.getInt( idIdx );
            // Only the first matching row is used, even if the query returns duplicates.
            mediaUri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString( id ));
        } else if( path.exists() ) {
            final ContentValues values = new ContentValues();
            values.put( MediaStore.Images.Media.DATA, _path );
            mediaUri = context.getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    private static String buildUniquePath(String base, String shortName, String extension) {
        String result = null;
        File file = null;
        int revision = 0;
        result = shortName + extension;
        file = new File(base, result);

        while (file.exists()) {
            revision++;
            result = shortName + revision + extension;
            file = new File(base, result);
        }

        return "file://" + base + File.separator + result;
    }

    /**
     * Streams the asset into outFile through an 8 KB buffer until read returns -1. On success both
     * streams are closed and nulled, so the finally block does not close them again. On error,
     * finally closes whichever stream is still open and the exception is rethrown to the caller.
     * An IOException raised while closing also propagates.
     */
    private static void copyAsset(AssetFileDescriptor inFile, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(inFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int read = 0;
            byte[] buffer = new byte[8192];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            in = null;
            out = null;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery_0 folder, using the photo_files array. An
     * empty entry gives "", which callers test before use. An index outside the array throws
     * ArrayIndexOutOfBoundsException. The adapter takes its names from photo_index_files with the
     * same positions.
     */
    private String getPhotoPath(int index) {
        String path = "";

        String[] files = getResources().getStringArray( R.array.Gallery217675_photo_files );

        if (!"".equals(files[index])) {
            path = "Gallery217675/gallery_0/" + files[index];
        }

        return path;
    }

    /**
     * Below API 9, and only when WallpaperHelper.isSupported() is false, the asset is streamed
     * straight into WallpaperManager. Every other case is handed to setPhotoAs.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) {
            String path = getPhotoPath(index);
            if (path != "") {
                try (InputStream fis = this.getResources().getAssets().open(path)) {
                    // The flag is set before setStream so that a change broadcast arriving during
                    // or after the call finds it true.
                    wallpaperPending = true;
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    wpm.setStream(fis);
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setPhotoAs(index);
        }
    }

    /**
     * Exports a copy, resolves its MediaStore content Uri, and offers an ACTION_ATTACH_DATA
     * chooser with URI grants so the chosen app can read the image. If no activity can handle the
     * chooser, it falls back to WallpaperHelper.launch when that is available, and otherwise to a
     * direct WallpaperManager stream. Without a MediaStore Uri nothing is launched.
     */
    private void setPhotoAs(int index) {
        if (!wallpaperEnabled) return;
        String path = getPhotoPath(index);
        if (path != "") {
            // The guard above makes wallpaperEnabled true here, so the export always uses the
            // "wallpaper" base name.
            Uri exportedUri = exportPhoto(index, wallpaperEnabled);
            File exportedImage = new File(exportedUri.getPath());
            Uri mediaContentUri = getMediaStoreUri(this, exportedImage);
            if (mediaContentUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaContentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // The chooser is started in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    this.startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.isAvailable()) {
                        WallpaperHelper.launch(this);
                    } else {
                        try {
                            if (path != "") {
                                try (InputStream fis = this.getResources().getAssets().open(path)) {
                                    wallpaperPending = true;
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                    wpm.setStream(fis);
                                } catch (IOException f) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                        }
                    }
                }
            }
        }
    }

    @Override protected final boolean isAdEnabled() {
        // Whether ads show depends on the static FeatureGate's answer for the key "none".
        return helper.isEnabled(this, "none");
    }

    /**
     * Binds each name in photo_index_files to a square thumbnail loaded through ImageLoader.
     * getItemCount is the length of that array.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        String[] photoNames;
        Resources resources;
        int photoArrayId = R.array.Gallery217675_photo_index_files;
        private ItemClickListener clickListener;
        private int thumbSize;

        public ThumbnailAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The same asset folder prefix as getPhotoPath, but the name comes from the index
                // array.
                String assetName = "Gallery217675/gallery_0/" + photoNames[position];

                ImageViewCallback callback = new ImageViewCallback(thumbnailHolder.thumbnail, assetName);
                // The tag names the asset this view has asked for. If load returns a drawable at
                // once, it is set here and the tag is cleared. If load returns null, the view
                // keeps the tag, and the same asset name also goes to ImageViewCallback.
                thumbnailHolder.thumbnail.setTag(assetName);
                BitmapDrawable image = imageLoader.load(assetName, callback);
                if (image != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(image);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbSize, clickListener);
        }

        /**
         * Forwards taps to the listener with the adapter position. It also builds the long-press
         * menu: each item id is the position and the group id picks the action (1 wallpaper, 3
         * share), which onContextItemSelected decodes.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,  View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(final View itemView, int thumbSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The context menu listener is registered only when at least one action is
                // enabled, so a long press never opens an empty menu.
                if (Gallery217675.wallpaperEnabled || Gallery217675.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail becomes a square thumbSize pixels on each side, using the
                    // column width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if(listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                    // being rebound, and that value is passed on unchanged.
                    listener.onPhotoSelected(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // A NO_POSITION value here becomes the item id, and onContextItemSelected hands
                // such items to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery217675.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery217675.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * onCreate uses a grid for 1, a linear list for 0, and a linear list for any other value.
     */
    private int layoutType = 1; //Grid
    private static MivorioActivity.FeatureGate helper = new MivorioActivity.FeatureGate();

    /**
     * Decodes the long-press menu: group 1 sets the wallpaper, group 3 shares, group 2 does
     * nothing, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean rv = true;
        final int id = item.getItemId();
        // An id of NO_POSITION comes from an unbound holder, so the item goes to the superclass
        // instead.
        if (id != RecyclerView.NO_POSITION) {
            switch(item.getGroupId()) {
            case 1:
                if (!wallpaperEnabled) break;
                
                // The position and request code are saved in fields because the permission answer
                // arrives later, in onRequestPermissionsResult, which reads selectedPosition.
                permissionRequestCode = MY_PERMISSION_WRITE_FILE_WALLPAPER;
                selectedPosition = id;
                
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog asks for the permission only on the positive button;
                    // the negative button just closes it.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int button) {
                                if (button == DialogInterface.BUTTON_POSITIVE) {
                                    //Yes button clicked
                                    ActivityCompat.requestPermissions(Gallery217675.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message).setPositiveButton(android.R.string.yes, dialogClickListener)
                                .setNegativeButton(android.R.string.no, dialogClickListener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_WRITE_FILE_WALLPAPER);
                    }
                } else {
                    // The permission is already granted, so the wallpaper is set at once.
                    setAsWallpaper(selectedPosition);
                    
                }                    
                
                break;
            case 2:
                break;
            case 3:
                if (!shareEnabled) break;
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The type is always image/jpeg, whatever the asset's extension.
                            shareIntent.setType("image/jpeg");

                            String path2 = getPhotoPath(id);
                            if (path2 != "") {
                                // The asset path is appended to the app's FileAssetProvider
                                // authority. Receivers read the image through that provider, and
                                // no copy is exported as on the wallpaper path.
                                String photoUriString = "content://com.mivorio.dev700274.app1034128.provider.FileAssetProvider/" + path2;
                                
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoUriString));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                        
                break;
            default:
                rv = super.onContextItemSelected(item);
                break;
            }
            
            
            
        } else {
            rv = super.onContextItemSelected(item);
        }
        return rv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything else in onCreate and unregistered in onDestroy, so the
        // receiver lives for the whole activity.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        if (defaultIndex == -1) {
            defaultIndex = IndexStore.getIndex(this);
        }

        initViews();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The column width starts at a third of the shorter screen side. Example: on
            // 1000x1920, min(333, 640) is 333 and 1000/333 is 3.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3); 
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up. In the example, 3 < 3.003, so the count becomes 4.
            if (columnCount < ((double) display.getWidth() / (double) columnWidth)) columnCount++;
            // Shares the width evenly among the columns: 1000/4 gives 250-pixel columns. With
            // 1080x1920 the count stays 3 and the width is 360.
            columnWidth = display.getWidth() / columnCount;
            
            // for maximum performance
            recyclerView.setHasFixedSize(true);
            // pick the layout manager for the layout type
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: 
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // The spacing decoration is added only to the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        
        // Ads go into contentAdLayout here, and loadAds attaches them again when it runs.
        AdLoader.attach(this, findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The same request code is used by both permission request paths in onContextItemSelected and
     * checked in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_WRITE_FILE_WALLPAPER = 2;
    int permissionRequestCode;
    private int selectedPosition;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // only the wallpaper write request is handled here
        switch(requestCode) {
            case MY_PERMISSION_WRITE_FILE_WALLPAPER:
                // An empty grantResults array means the request was interrupted, so nothing is
                // done then.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    
    
    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery217675_activity_title);
    }

    @Override
    protected final String getNavigationTitle() {
        // A fixed string, not read from resources like the activity title.
        return "Photo Index";
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        AdLoader.attach(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override public void onStop() {
        super.onStop();
    }

	@Override
	public final void onPhotoSelected(int position) {
        final Class<?> c;
        try {
            // The content activity class is loaded by name. If it cannot be found, the exception
            // is ignored and the tap does nothing.
            c = Class.forName("com.mivorio.dev700274.app1034128.Gallery217675_Content");

            Intent i = new Intent(this, c);
            // CLEAR_TOP removes any activities above an existing instance of the content activity,
            // so the back stack does not grow with repeated taps.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("index_position", position);
            Navigator.navigate(this, i);
        } catch (ClassNotFoundException e) {
        }
		
	}

}
