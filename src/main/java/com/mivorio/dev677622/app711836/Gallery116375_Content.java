/*
 * Shows a fixed set of bundled gallery photos in a swipeable pager, and lets the user toggle
 * captions, share the current photo or set it as wallpaper. The photo list comes from three
 * parallel string-array resources (file names, titles, captions), indexed by page position. The
 * adapter builds one viewer fragment per page and keeps weak references to them, so the activity
 * can push caption visibility to pages that are already built. Setting a wallpaper first passes a
 * storage permission check. It then either streams the asset straight to the wallpaper manager, or
 * copies it to public storage, finds or creates its media-store row and hands that row to a
 * chooser.
 */
package com.mivorio.dev677622.app711836;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** 
 * Gallery116375_Content: Gallery Activity
 *
 * Displays the gallery images in a view pager.
 * 
 */
public class Gallery116375_Content 
extends MivorioActivity 
implements ViewPager.OnPageChangeListener 
{
	/**
	 * Request code for the storage permission prompt; ensureStoragePermission sets it to 2, which
	 * is the case onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;
	int lastIndex=-1;
	/**
	 * When true, onCreate opens the pager at the launching intent's "index_position" extra instead
	 * of page 0.
	 */
	private boolean restoreIndex=true;
	/**
	 * Read once at construction; when false, the wallpaper options item is removed, the context
	 * item is not added and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled=!FeatureFlags.isWallpaperBlocked();
	private boolean shareEnabled=true;
	/**
	 * Initial caption visibility; when false, the captions toggle is also removed from the options
	 * menu.
	 */
	private boolean captionsDefault=true;
	private final BroadcastReceiver wallpaperReceiver=new WallpaperSetReceiver();
	/**
	 * Set just before a stream-based wallpaper change and cleared by the receiver after its toast,
	 * so a wallpaper change made while this is false shows no toast.
	 */
	private boolean wallpaperPending=false;
	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static MivorioActivity.ActivityHelper activityHelper=new MivorioActivity.ActivityHelper();
	/**
	 * Caption state shared by all pages, saved under "CaptionState" and reapplied to fragments as
	 * pages scroll or are selected.
	 */
	private boolean captionsShown=captionsDefault;
	/**
	 * Created in onCreate and handed to each fragment that getItem builds.
	 */
	private BitmapLoader bitmapLoader=null;

	@Override
	protected final boolean showsTitleBar()
	{
		return true;
	}
	
	@Override
	protected final int getStyleResource()
	{
		// Swaps each of the two unpinned detail styles for its pinned counterpart; any other style
		// from the base class passes through unchanged.
		int res=super.getStyleResource();
		if (res==R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			res=R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if(res==R.style.DetailOverrides_UnpinnedNoImage)
			res=R.style.DetailOverrides_PinnedNoImage;
		return res;
	}
	
	@Override
	protected final boolean shouldShowAd()
	{
		return activityHelper.shouldShowAd(this,"none");
	}
	
	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}
	
	 /**
	  * PhotoPagerAdapter: Manages the photo fragments
	  * for the activity.
	  */
    public final class PhotoPagerAdapter 
    extends FragmentStatePagerAdapter 
    {
		/**
		 * Maps page position to a weak reference, so this map does not keep alive fragments that
		 * the state adapter has released; cleared references stay in the map and yield null.
		 */
		Map<Integer,WeakReference<Fragment>> fragmentRefs=new HashMap<Integer,WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) 
		{
            super(fm);
        }

		@Override 
        public final void destroyItem(ViewGroup container, int position, Object object) 
		{
			super.destroyItem(container,position,object);
			// Clearing after super.destroyItem means later lookups for this position see no
			// fragment until instantiateItem stores a new one.
			WeakReference<Fragment> ref=fragmentRefs.get(position);
			if (ref!=null)
				ref.clear();
    	}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
        	// super may hand back a fragment it still holds for this position, or build one
        	// through getItem; either way the stored reference is replaced.
        	Object created=super.instantiateItem(container,position);
        	if (created!=null)
        	{
        		PhotoViewerFragment f=(PhotoViewerFragment)created;
        		WeakReference<Fragment> ref=fragmentRefs.get(position);
    			if (ref!=null)
    				ref.clear();
        		fragmentRefs.put(position,new WeakReference<Fragment>(f));
        	}
        	return created;
        }
        
        @Override
        public final Fragment getItem(int i) 
        {
        	// Page i uses entry i of each array, so the titles and captions arrays need at least
        	// as many entries as the file array that getCount measures; for example, page 3 loads
        	// fileNames[3] under the gallery asset folder.
        	PhotoViewerFragment photo=null;
        	Resources r=getResources();
        	if (r!=null)
        	{
            	String[] fileNames=r.getStringArray(R.array.Gallery116375_photo_files);
            	String[] titles=r.getStringArray(R.array.Gallery116375_photo_titles);
            	String[] captions=r.getStringArray(R.array.Gallery116375_photo_captions);
            	if (fileNames!=null && titles!=null && captions!=null)
            		photo=PhotoViewerFragment.newInstance("Gallery116375/gallery_711836_677622_116375/"+fileNames[i],titles[i],captions[i],captionsShown,bitmapLoader);
        	}
            return photo;
        }

        @Override
        public final int getCount() 
        {
            // Re-reads the array on every call, so the page count always matches the resource.
            return getResources().getStringArray(R.array.Gallery116375_photo_files).length;
        }
    }
	
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent) 
	    {
	    	// The receiver fires for every wallpaper change; only changes started by a
	    	// stream-based set in this activity produce the toast.
	    	if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending=false;
			}
	    }
	}
	
	private static String uniqueFileUrl(String filePath,String nameStart,String nameEnd)
	{
		int fileNum=0;
		String fileName=nameStart+nameEnd;
		File testFile=new File(filePath,fileName);
		while (testFile.exists())
		{
			fileNum++;
			fileName=nameStart+fileNum+nameEnd;
			testFile=new File(filePath,fileName);
		}
		return "file://"+filePath+File.separator+fileName;
	}
	
	/**
	 * Positions outside the adapter range, such as position+1 on the last page, are ignored;
	 * instantiateItem fetches the held fragment or builds it.
	 */
	private void updateFragment(int position,boolean shown,boolean animated)
	{
		if (position>=0 && position<pagerAdapter.getCount())
		{
    		PhotoViewerFragment f=(PhotoViewerFragment)pagerAdapter.instantiateItem(pager,position);
    		if (f!=null)
    			f.setCaptionVisible(shown,animated);
		}
	}
	
	/**
	 * Both set in onCreate; every menu, permission and page callback below relies on them.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState!=null)
		{
			// Restored both in onCreate and in onRestoreInstanceState, with true as the default
			// when the key is absent.
			outState.putBoolean("CaptionState",captionsShown);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState!=null)
		{
			captionsShown=savedInstanceState.getBoolean("CaptionState",true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Copies the asset descriptor's bytes into the target file in 8 KB chunks; I/O errors are
	 * logged and rethrown, so exportImage can delete a partly written file.
	 */
	private static void copyAsset(AssetFileDescriptor src,File result) throws IOException 
	{
	    BufferedInputStream inputStream=null;
	    BufferedOutputStream outputStream=null;

	    try {
	        byte[] buf = new byte[8192];
	        int len;

	        inputStream=new BufferedInputStream(src.createInputStream());
	        
	        outputStream=new BufferedOutputStream(new FileOutputStream(result));

	        while ((len = inputStream.read(buf)) != -1) {
	            outputStream.write(buf, 0, len);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();	
	        throw e;
	    } finally {
	        try
	        {
	            if (inputStream != null)
	            	inputStream.close();
	            if (outputStream!= null)
	            	outputStream.close();
	        }
	        catch (IOException e)
	        {
	        	e.printStackTrace();	    
	        	throw e;
	        }
	    }
	}
	
	private Uri exportImage(int itemNum,boolean saveToMediaStore)
	{
		String assetPath=getPhotoPath(itemNum);
		Uri fileUrl=null;
		File targetFile=null;
		
		if (assetPath!="")
		{
			Uri sourceUri=Uri.parse(assetPath);
			String baseName;
			String extension=".jpg";
			if (sourceUri!=null)
			{
				String path=sourceUri.getLastPathSegment();
				// The extension is taken from the last dot of the final segment, e.g. ".png" from
				// ".../photo.png".
				int i=path.lastIndexOf(".");
				extension=path.substring(i);
				
				if (saveToMediaStore)
				{
					if (path==null || "".equals(path))
					{
						baseName="wallpaper";
						extension=".jpg";
					}
					else
					{
						i=path.lastIndexOf(".");
						extension=path.substring(i);
						baseName="wallpaper";
					}
				}
				else
				{
					if (path==null || "".equals(path))
					{
						baseName="image";
						extension=".jpg";
					}
					else
						baseName=path;
				}

				File targetLocation;
				// Before Froyo there is no call for the public pictures directory, so the same
				// location is built by hand under the external storage root.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO)
					targetLocation=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator+"Mickey Wallpapers");
				else
					targetLocation=new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+File.separator+"Mickey Wallpapers");
				
				// Creates the folder tree on the first export.
				if (!targetLocation.exists())
					targetLocation.mkdirs();
				
				String fileUrlStr=targetLocation.getAbsolutePath();
	            if (fileUrlStr!=null)
	            	fileUrlStr=uniqueFileUrl(fileUrlStr,baseName,extension);
            	if (fileUrlStr!=null)
            	{
            		fileUrl=Uri.parse(fileUrlStr);
            		if (fileUrl!=null)
            			targetFile=new File(fileUrl.getPath());
            		else
            			targetFile=null;
            	}
            	else
            		targetFile=null;
            		
				if (targetFile!=null)
				{
					try 
					{
						// openFd only works for assets stored uncompressed; otherwise it throws,
						// which lands in the catch below.
						copyAsset(getResources().getAssets().openFd(assetPath),targetFile);
						// The scan lets the media store pick up the new file, which setAsWallpaper
						// then looks up by its path.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					    mediaScanIntent.setData(fileUrl);
					    sendBroadcast(mediaScanIntent);
					}
					catch (IOException e) 
					{
						e.printStackTrace();
						// A partial copy is not offered on; the user is told the export failed.
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return fileUrl;
	}
	
	/**
	 * Wraps an ACTION_SEND for the page's asset in a chooser; the stream is a content URI made
	 * from the app's file-asset provider authority plus the asset path. Returns null when sharing
	 * is disabled or the index has no photo.
	 */
	private Intent createShareIntent(int itemNum)
	{
		Intent shareIntent=null;
		if (shareEnabled)
		{
			Intent i=new Intent(Intent.ACTION_SEND);
			
			i.setType("image/jpeg");
			String path=getPhotoPath(itemNum);
			if (path!="")
			{
				i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app711836.provider.FileAssetProvider/"+path));
				shareIntent=Intent.createChooser(i,getString(R.string.share_using));
			}
		}
		return shareIntent;
	}
	
	/**
	 * Returns the asset-relative path for a page, or "" for an index outside the array; callers
	 * test for "" to skip the action. For example, index 0 with files[0]="p1.jpg" gives the
	 * gallery folder plus "/p1.jpg", and index -1 gives "".
	 */
	private String getPhotoPath(int index)
	{
		String[] photoPaths=getResources().getStringArray(R.array.Gallery116375_photo_files);
		String path;
		if (index>=0 && index<photoPaths.length && photoPaths[index]!="")
			path="Gallery116375/gallery_711836_677622_116375/"+photoPaths[index];
		else
			path="";
		return path;
	}
	
	/**
	 * On pre-Gingerbread devices where WallpaperUtils reports no setStream support, the asset is
	 * streamed straight into the wallpaper manager. Otherwise the image is exported, mapped to a
	 * media-store URI and offered through an ACTION_ATTACH_DATA chooser. If no activity takes
	 * that, the cropper is opened or the asset is streamed directly.
	 */
	private void setAsWallpaper(int itemNum)
	{
		Uri uri=null;
		
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.isSetStreamSupported())
			{
				String path=getPhotoPath(itemNum);
				if (path!="")
				{
					try (InputStream in=getResources().getAssets().open(path))
					{
						// Set before setStream so the WALLPAPER_CHANGED broadcast it triggers
						// shows the success toast.
						wallpaperPending=true;
						WallpaperManager.getInstance(this).setStream(in);
					}
					catch (IOException e)
					{
						wallpaperPending=false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else if (wallpaperEnabled)
			{
				String path=getPhotoPath(itemNum);
				if (path!="")
				{
					// wallpaperEnabled is true on this branch, so the export is named "wallpaper".
					Uri fileUrl=exportImage(itemNum,wallpaperEnabled);
					String filePath=new File(fileUrl.getPath()).getAbsolutePath();
					
					//  Check to see if file already in media database
					Cursor c = this.getContentResolver().query(
					    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					    new String[] { android.provider.MediaStore.Images.Media._ID },
					    MediaStore.Images.Media.DATA + "=? ",
					    new String[] { filePath }, null);

					// An existing row is reused: its id is appended to the images content URI,
					// e.g. id 42 gives .../images/media/42.
					if (c!=null && c.moveToFirst()) 
					{
					    // Found in media database, use this
					    int id = c.getInt(c.getColumnIndex(android.provider.MediaStore.Images.Media._ID));
					    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,String.valueOf(id));
					} 
					else 
					{
					    File mediaFile = new File(filePath);
					    if (mediaFile.exists()) 
					    {
					        // Add this to the media database
					        // Since Android 10 the media database takes no file path from an app: the row
					        // gets the file's name and type, and then its bytes.
					        ContentValues cv = new ContentValues();
					        cv.put(MediaStore.Images.Media.DISPLAY_NAME, mediaFile.getName());
					        cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					        // The new row's URI becomes the chooser target once the file's bytes
					        // have been copied into it below.
					        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
					        try (InputStream in = new FileInputStream(mediaFile);
					             OutputStream out = getContentResolver().openOutputStream(uri))
					        {
					            byte[] buf = new byte[8192];
					            for (int len; (len = in.read(buf)) != -1; )
					                out.write(buf, 0, len);
					        }
					        catch (IOException e)
					        {
					            e.printStackTrace();
					        }
					    }
					}
					// Closed on both branches once its id has been read or the row inserted.
					if (c!=null)
						c.close();
				}
				// uri stays null when the row was neither found nor created, and then nothing is
				// launched.
				if (uri!=null)
				{
					Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(uri, "image/*"); 
					// The type is set on the data and also passed as a "mimeType" extra.
					wallpaperIntent.putExtra("mimeType", "image/*");
		
					Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					try 
					{
						startActivity(chooser);
					} 
					catch (ActivityNotFoundException e) 
					{
						// Fallback for devices with no activity that handles the attach-data
						// chooser.
						boolean canOpenCropper=WallpaperUtils.canOpenCropper();
						if (canOpenCropper)
							WallpaperUtils.openCropper(this);
						else
							try
							{
								if (path!="")
								{
									try (InputStream in=getResources().getAssets().open(path))
									{
										wallpaperPending=true;
										WallpaperManager.getInstance(this).setStream(in);
									}
									catch (IOException ae)
									{
										wallpaperPending=false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException ne)
							{
								
							}
					}
				}
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
		// Only request code 2 is handled here: a grant sets the current page as wallpaper, while a
		// denial or a cancelled prompt (empty results) does nothing.
		switch (requestCode)
		{
			case 2:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
				    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	}
	
	/**
	 * Entry point for both wallpaper actions. When permission is already held, it sets the
	 * wallpaper at once. Otherwise it shows a rationale dialog (OK requests the permission, Cancel
	 * does nothing) when the system asks for one, or requests directly. The answer arrives in
	 * onRequestPermissionsResult.
	 */
	private void ensureStoragePermission()
	{
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				String message=getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
				{
					@Override
				    public final void onClick(DialogInterface dialog,int which)
				    {
				    	switch (which)
				    	{
				    		case DialogInterface.BUTTON_POSITIVE:
				    			// Finally request the permission
				    			ActivityCompat.requestPermissions(Gallery116375_Content.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
				    			break;
				    		default:
				    			break;
				    	}
				    }
				};
				AlertDialog dialog=new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok,listener).setNegativeButton(android.R.string.cancel,listener).create();
				dialog.show();
			}
			else
			{
	            //  Request the permission
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
			}
		}
		else
			setAsWallpaper(pager.getCurrentItem());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		//  Get the new menu instance and add our menu items
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu!=null)
		{
			if (!captionsDefault)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled)
		{
	    	// Share is added in code rather than from the menu resource, and always shown as an
	    	// action.
	    	MenuItem item=menu.add(Menu.NONE,R.id.share,Menu.NONE,R.string.options_menu_share);
	    	
	    	if (item!=null)
	    	{
	    		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    		item.setIcon(R.drawable.ic_share_black_24dp);
	    	}
	    }
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled=true;
		
		switch (item.getItemId()) 
		{
			case R.id.captions:
				// The current page animates the change; the other built pages are updated below
				// without animation.
				captionsShown=!captionsShown;
				int pageIndex=pager.getCurrentItem();
				
				updateFragment(pageIndex,captionsShown,true);
				
				//  In the other fragments, we don't get the update when shifting
				//  the ViewPager... That's why we send it directly here.
		        for (int i=0;i<pagerAdapter.getCount();i++)
		        {
		    		// Missing or cleared references yield null and are skipped.
		    		WeakReference<Fragment> ref=pagerAdapter.fragmentRefs.get(i);
		    		PhotoViewerFragment f=(PhotoViewerFragment)((ref!=null)?ref.get():null);
		    		if (i!=pageIndex && f!=null)
		    			f.setCaptionVisible(captionsShown,false);
		        }
				break;
			case R.id.share:
				// Make the share intent
		    	Intent shareIntent=createShareIntent(pager.getCurrentItem());
		    	startActivity(shareIntent);
				break;
			case R.id.set_as_wallpaper:
				// Goes through the permission check before any file is written.
				ensureStoragePermission();
				break;
			default:
				handled=super.onOptionsItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu,v,menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		
		if (wallpaperEnabled)
		{
			// Group ids carry the action (1 wallpaper, 3 share) and every item id is 0, so
			// onContextItemSelected switches on the group.
			menu.add(1,0,0,R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled)
		{
			menu.add(3,0,0,R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean handled=true;
		int imageNum=pager.getCurrentItem();
		// Guards against a pager that reports -1 for its current item.
		if (imageNum!=-1)
		{
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperEnabled)
		    			ensureStoragePermission();
					break;
				// No item in group 2 is added here; it is consumed without action.
				case 2:
					break;
				case 3:
					if (shareEnabled)
					{
						Intent shareIntent=createShareIntent(imageNum);
						if (shareIntent!=null)
					    	startActivity(shareIntent);
					}
					break;
				default:
					handled=super.onContextItemSelected(item);
			}
		}
		else
			handled=super.onContextItemSelected(item);
		
		return handled;
	}
	
	@Override
	public String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getSectionName()
	{
		return "Photo";
	}
	
	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery116375_activity_title);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// setLayout must run before findViewById, and the caption state is read before the adapter
		// exists, so the first fragments get it.
		super.onCreate(savedInstanceState);
		setLayout();
		if (savedInstanceState!=null)
			captionsShown=savedInstanceState.getBoolean("CaptionState",true);
		else
			captionsShown=captionsDefault;
		
		bitmapLoader=BitmapLoader.create(this);
		
		IntentFilter wallpaperFilter=new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerReceiver(wallpaperReceiver,wallpaperFilter);
		
		//  We create our new pager adapter
        pagerAdapter=new PhotoPagerAdapter(getSupportFragmentManager());
        
        //  We're going to get the handle to the view pager
        pager=(PhotoViewPager)findViewById(R.id.pager);
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0, for the gap between pages.
        int margin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        
        if (restoreIndex)
        {
        	Bundle extras=getIntent().getExtras();
        	int index=-1;
        	if (extras!=null)
        		index=extras.getInt("index_position",-1);
        	// Jumps to the requested page without animation; -1 (no extra) leaves the first page.
        	if (index!=-1)
    	    	pager.setCurrentPage(index,false);
        }
        
        LinearLayout contentAdLayout=(LinearLayout)findViewById(R.id.contentAdLayout);
        AdBannerHelper.load(this,contentAdLayout,AdSizes.AdSize.CONTENT);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels)
	{
		// During a drag, the page at position and the one to its right are both partly visible, so
		// both get the current caption state without animation.
		updateFragment(position,captionsShown,false);
		updateFragment(position+1,captionsShown,false);
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// The selected page is then given the current caption state.
		this.pager.activeItem=null;
		updateFragment(position,captionsShown,false);
	}
	  
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
}
