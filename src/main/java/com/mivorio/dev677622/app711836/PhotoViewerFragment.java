/*
 * Builds one viewer page from its arguments bundle: title and caption text, a sliding caption
 * panel, and a zoomable photo fetched by asset path through a BitmapLoader. newInstance stores the
 * strings and the starting caption state in the arguments and hands the loader over directly.
 * onCreateView reads them back, preferring the saved caption flag after a recreation.
 * setCaptionVisible keeps the flag for onSaveInstanceState and moves the panel once the view
 * exists.
 */
package com.mivorio.dev677622.app711836;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_SHOWN = "captionShown";

	private BitmapLoader loader;
	private boolean captionShown;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionShown, BitmapLoader loader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_SHOWN, captionShown);
		fragment.setArguments(args);
		// The loader sits in a plain field, not in the bundle, so a system-recreated fragment
		// lacks it and onCreateView builds a new one.
		fragment.loader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The saved flag wins over the argument, so a toggle made through setCaptionVisible
		// outlives a recreation. With neither key present, getBoolean gives false.
		captionShown = (savedInstanceState != null ? savedInstanceState : args).getBoolean(CAPTION_SHOWN);
		// A page restored after a recreation was not made by newInstance and has no loader yet.
		if (loader == null)
			loader = BitmapLoader.create(getActivity());

		View root = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = (SlidingPanel) root.findViewById(R.id.caption_panel);
		// false places the panel at once, with no animation on first show.
		captionPanel.setExpanded(captionShown, false);

		PhotoView photoView = (PhotoView) root.findViewById(R.id.photo);
		// Lets a long press on the photo open the host activity's context menu.
		registerForContextMenu(photoView);
		String path = args.getString(ASSET_PATH);
		// The path is set as the tag before loading. On a cache hit it is cleared right after the
		// drawable is applied.
		photoView.setTag(path);
		// A non-null result is a cache hit shown at once. A null result leaves the photo to
		// PhotoViewBitmapCallback.
		BitmapDrawable cached = loader.loadDrawable(path, new PhotoViewBitmapCallback(photoView, path));
		if (cached != null) {
			photoView.setImageDrawable(cached);
			photoView.setTag(null);
		}
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CAPTION_SHOWN, captionShown);
	}

	/**
	 * Before onCreateView, captionPanel is null, so then only the flag changes.
	 */
	public void setCaptionVisible(boolean shown, boolean animated) {
		captionShown = shown;
		if (captionPanel != null)
			captionPanel.setExpanded(shown, animated);
	}
}
