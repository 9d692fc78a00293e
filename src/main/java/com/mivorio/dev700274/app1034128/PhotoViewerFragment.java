package com.mivorio.dev700274.app1034128;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private View captionPanel;

    public static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
                                                  final boolean captionsVisible, final AdManager adManager) {
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_PATH, path);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final Bundle arguments = getArguments();
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + arguments.getString(ARG_PATH)))
                .into((ImageView) page.findViewById(R.id.photo));
        ((TextView) page.findViewById(R.id.title)).setText(arguments.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(arguments.getString(ARG_CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        setCaptionsVisible(arguments.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        // A long press opens the screen's context menu: wallpaper and share.
        registerForContextMenu(page);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption; with animate they fade. The state is kept in the
     * arguments, so a page made again keeps it.
     */
    public void setCaptionsVisible(final boolean visible, final boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        // Hidden panels stay INVISIBLE rather than GONE, so AnimationStarter still runs the fade.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            captionPanel.post(new AnimationStarter(captionPanel, AnimationUtils.loadAnimation(
                    getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
        }
    }
}
