/*
 * Lists the device's storage volumes and maps files to paths relative to those volumes.
 * loadVolumes first asks StorageManager, through reflected methods, for its volume list; if that
 * throws, it lists /storage or /mnt instead. Each mounted entry gets a persistent id kept in a
 * ".volume" file at its root, and any later entry repeating an id already seen is dropped. The
 * public methods turn that list into arrays, keep only mounted volumes where asked, and pair a
 * VolumeInfo with a relative path in a VolumePath. The reflected Method handles are looked up
 * once, when the class loads, and stay null if a lookup fails.
 */
package cn.sytarex.support;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public class VolumeUtils {
	private static final String TAG = "VolumeUtils";
	private static final File mountDir = new File("/mnt");
	private static final File storageDir = new File("/storage");
	private static final File primaryStorageDir = Environment.getExternalStorageDirectory();
	/**
	 * Puts the primary external storage directory before every other entry, then orders the rest
	 * by name, ignoring case.
	 */
	private static final Comparator<File> primaryFirstComparator = new Comparator<File>() {
		@Override
		public int compare(File oneFile, File anotherFile) {
			if( LangUtils.equals(primaryStorageDir, oneFile) )
				return -1;
			if( LangUtils.equals(primaryStorageDir, anotherFile) )
				return 1;
			return oneFile.getName().compareToIgnoreCase(anotherFile.getName());
		}
	};

	/**
	 * Stays null when Environment lacks this method; scanVolumeDirs then leaves mRemovable at its
	 * default of true for the primary volume.
	 */
	private static final Method isExternalStorageRemovableMethod = findMethod(Environment.class, "isExternalStorageRemovable"); 
	private static final Method getVolumeListMethod;
	private static final Method getVolumeStateMethod;
	private static final Method getStorageIdMethod;
	private static final Method getPathMethod;
	private static final Method getDescriptionIdMethod;
	private static final Method isRemovableMethod;
	static {
		// loadClass returns null on failure and findMethod returns null for a null class, so a
		// missing platform class leaves these handles null instead of failing class
		// initialisation.
		Class<?> classOfStorageManager = loadClass("android.os.storage.StorageManager");
		getVolumeListMethod = findMethod(classOfStorageManager, "getVolumeList");
		getVolumeStateMethod = findMethod(classOfStorageManager, "getVolumeState", String.class);

		Class<?> classOfStorageVolume = loadClass("android.os.storage.StorageVolume");
		getStorageIdMethod = findMethod(classOfStorageVolume, "getStorageId");
		getPathMethod = findMethod(classOfStorageVolume, "getPath");
		getDescriptionIdMethod = findMethod(classOfStorageVolume, "getDescriptionId");
		isRemovableMethod = findMethod(classOfStorageVolume, "isRemovable");
	}
	
	private static Class<?> loadClass(String className) {
		Class<?> clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (Throwable e) {
			Log.w(TAG, e);
		}
		return clazz;
	}
	
	private static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
		Method method = null;
		if( clazz != null ) try {
			method = clazz.getMethod(methodName, paramTypes);
		} catch (Throwable e) {
			Log.w(TAG, e);
		}
		return method;
	}
	
	/**
	 * Any Throwable from the StorageManager path, such as the IllegalAccessException for a missing
	 * service or an NPE from a null handle, switches to the directory scan. A null volume list
	 * from StorageManager does not switch; it comes back as null, which callers treat as no
	 * volumes.
	 */
	private static ArrayList<VolumeInfo> loadVolumes(Context context) {
		try {
			return queryStorageManagerVolumes(context);
		} catch (Throwable e) {
			return scanVolumeDirs(context);
		}
	}

	private static VolumeInfo[] filterMounted(VolumeInfo[] src) {
		if( src == null )
			return null;
		ArrayList<VolumeInfo> filtered = new ArrayList<VolumeInfo>();
		for( VolumeInfo v: src )
			if( TextUtils.equals(v.mState, Environment.MEDIA_MOUNTED) )
				filtered.add(v);
		return filtered.toArray(new VolumeInfo[filtered.size()]);
	}
	
	/**
	 * Returns the volume flagged primary, else the first entry, else null for a null or empty
	 * array.
	 */
	private static VolumeInfo findPrimaryVolume(VolumeInfo[] list) {
		VolumeInfo primary = null;
		if( list != null ) {
			for( VolumeInfo v: list ) {
				if( v.mPrimary ) {
					primary = v;
					break;
				}
			}
			if( primary == null && list.length > 0 )
				primary = list[0];
		}
		return primary;
	}
	
	/**
	 * Returns null when the root directory cannot be listed or is empty.
	 */
	private static ArrayList<VolumeInfo> scanVolumeDirs(Context context) {
		ArrayList<VolumeInfo> list = null;
		File scanRootDir = storageDir.exists() ? storageDir : mountDir;
		File[] files = scanRootDir.listFiles();
		if( files != null && files.length > 0 ) {
			// Synthetic storage ids step by 65536: the first entry gets 65537, the second 131073,
			// the third 196609.
			int id = 65537;
			list = new ArrayList<VolumeInfo>();
			HashSet<String> uuidHashSet = new HashSet<String>();
			// Sorting first means the primary volume is kept when a later entry carries the same
			// volume id, since only the first entry with a given id survives.
			Arrays.sort(files, primaryFirstComparator);
			for( File file: files ) {
				VolumeInfo v = new VolumeInfo();
				v.mPath = file.getAbsolutePath();
				v.mStorageId = id;
				id += 65536;
				v.mFatId = FileUtils.getFatVolumeId(v.mPath);
				v.mPrimary = LangUtils.equals(file, primaryStorageDir);
				if( v.mPrimary ) {
					if( isExternalStorageRemovableMethod != null ) try {
						v.mRemovable = (Boolean) isExternalStorageRemovableMethod.invoke(null);
					}
					catch (Throwable t) {
						Log.d(TAG, "Failed to call isExternalStorageRemovable.", t);
					}
					v.mState = Environment.getExternalStorageState();
				}
				else {
					// A FAT id other than -1 on a writable directory means mounted, a FAT id on a
					// read-only one means read-only, and no FAT id means removed.
					v.mState = v.mFatId != -1 && FileUtils.isWriteable(file) ? Environment.MEDIA_MOUNTED : (v.mFatId != -1 ? Environment.MEDIA_MOUNTED_READ_ONLY : Environment.MEDIA_REMOVED);
				}
				// Only mounted volumes get an id, because loadVolumeId may create the ".volume"
				// file.
				if( TextUtils.equals(v.mState, Environment.MEDIA_MOUNTED) )
					v.loadVolumeId();
				// Entries with a null id are always kept; a non-null id is kept only the first
				// time it appears.
				if( v.mVolumeId == null || !uuidHashSet.contains(v.mVolumeId) ) {
					list.add(v);
					uuidHashSet.add(v.mVolumeId);
				}
			}
		}
		return list;
	}
	
	/**
	 * Thrown exceptions make loadVolumes fall back to scanVolumeDirs.
	 */
	private static ArrayList<VolumeInfo> queryStorageManagerVolumes(Context context) throws IllegalAccessException, InvocationTargetException {
		Object storageManager = context.getSystemService(Context.STORAGE_SERVICE);
		if( storageManager == null || getVolumeListMethod == null )
			throw new IllegalAccessException("Failed call android.os.storage.StorageManager.getVolumeList()");
		Object[] objects = (Object[]) getVolumeListMethod.invoke(storageManager);
		if( objects == null )
			return null;
		ArrayList<VolumeInfo> list = new ArrayList<VolumeInfo>();
		HashSet<String> uuidHashSet = new HashSet<String>();
		String primaryStorageDirPath = primaryStorageDir.getAbsolutePath();
		for( Object o: objects ) {
			VolumeInfo v = new VolumeInfo();
			v.mStorageId = (Integer) getStorageIdMethod.invoke(o);
			v.mPath = (String) getPathMethod.invoke(o);
			// The primary volume is the one whose path string equals the external storage
			// directory's absolute path.
			v.mPrimary = TextUtils.equals(primaryStorageDirPath, v.mPath);
			v.descriptionId = (Integer) getDescriptionIdMethod.invoke(o);
			v.mRemovable = (Boolean) isRemovableMethod.invoke(o);
			v.mState = (String) getVolumeStateMethod.invoke(storageManager, v.mPath);
			v.mFatId = FileUtils.getFatVolumeId(v.mPath);
			if( TextUtils.equals(Environment.MEDIA_MOUNTED, v.mState) )
				v.loadVolumeId();
			if( v.mVolumeId == null || !uuidHashSet.contains(v.mVolumeId) ) {
				list.add(v);
				uuidHashSet.add(v.mVolumeId);
			}
		}
		return list;
	}
	
	/**
	 * Reloads the volumes, drops every entry not in MEDIA_MOUNTED state, and returns an empty
	 * array rather than null.
	 */
	public static VolumeInfo[] getAvailableVolumeList(Context context) {
		ArrayList<VolumeInfo> list = loadVolumes(context);
		if( list != null ) {
			for( Iterator<VolumeInfo> iterator = list.iterator(); iterator.hasNext(); ) {
				if( !TextUtils.equals(iterator.next().mState, Environment.MEDIA_MOUNTED) )
					iterator.remove();
			}
		}
		return list == null || list.size() <= 0 ? new VolumeInfo[0] : list.toArray(new VolumeInfo[list.size()]);
	}
	
	public static VolumeInfo[] getVolumeList(Context context) {
		ArrayList<VolumeInfo> list = loadVolumes(context);
		return list == null || list.size() <= 0 ? new VolumeInfo[0] : list.toArray(new VolumeInfo[list.size()]);
	}
	
	/**
	 * An absolute relatePath is used as is and volumeId is ignored. Otherwise, if several volumes
	 * share the id, the last one wins, and the result is null when none matches.
	 */
	public static File getFile(String volumeId, String relatePath, VolumeInfo[] list) {
		File file = null;
		if( relatePath != null && relatePath.startsWith(File.separator) ) {
			file = new File(relatePath);
		}
		else for( VolumeInfo v: list ) {
			if( TextUtils.equals(v.mVolumeId, volumeId) ) {
				file = new File(v.mPath, relatePath);
			}
		}
		return file;
	}
	
	/**
	 * Reloads the volume list on each call and, unlike getAvailableVolumeList, also considers
	 * volumes that are not mounted.
	 */
	public static VolumeInfo getPrimaryVolume(Context context) {
		ArrayList<VolumeInfo> list = loadVolumes(context);
		if( list == null )
			return null;
		for( VolumeInfo v: list )
			if( v.mPrimary )
				return v;
		return list.size() > 0 ? list.get(0) : null;
	}
	
	public static VolumePath getVolumePath(Context context, File file) {
		return getVolumePath(file, getVolumeList(context));
	}
	
	/**
	 * Takes the first volume whose path equals the file's path or is a directory prefix of it.
	 * Adding "/" keeps "/storage/sdcard1" from matching "/storage/sdcard10". For
	 * "/storage/sdcard0/DCIM/a.jpg" on "/storage/sdcard0" (length 16), subIndex becomes 17 and the
	 * path becomes "DCIM/a.jpg"; an exact match gives "". With no match, the volume is null and
	 * the path stays absolute.
	 */
	public static VolumePath getVolumePath(File file, VolumeInfo[] volumes) {
		if( volumes != null && volumes.length > 0 ) {
			String path = file.getAbsolutePath();
			VolumeInfo volume = null;
			int i;
			for( i = 0; i < volumes.length; i ++ ) {
				VolumeInfo v = volumes[i];
				if( TextUtils.equals(path, v.mPath) || path.startsWith(v.mPath + "/") ) {
					volume = v;
					break;
				}
			}
			if( volume != null ) {
				int subIndex = volume.mPath.length();
				if( path.length() > subIndex )
					subIndex ++;
				path = path.substring(subIndex);
			}
			return new VolumePath(volume, path);
		}
		return new VolumePath(null, file.getAbsolutePath());
	}
	
	/**
	 * An absolute path is resolved against the list; a relative one is paired with the primary
	 * volume, or gives null when the list has none.
	 */
	public static VolumePath getPrimaryVolumePath(String relatePath, VolumeInfo[] list) {
		if( relatePath.startsWith(File.separator) )
			return getVolumePath(new File(relatePath), list);
		VolumeInfo primary = findPrimaryVolume(list);
		return primary == null ? null : new VolumePath(primary, relatePath);
	}
	
	/**
	 * Gives one VolumePath per mounted volume for a relative path, or a single resolved one for an
	 * absolute path.
	 */
	public static VolumePath[] getAvailableVolumePath(String relatePath, VolumeInfo[] list) {
		if( relatePath.startsWith(File.separator) )
			return new VolumePath[] { getVolumePath(new File(relatePath), list) };
		list = filterMounted(list);
		VolumePath[] pathIds = new VolumePath[list.length];
		for( int i = 0; i < list.length; i ++ ) {
			pathIds[i] = new VolumePath(list[i], relatePath);
		}
		return pathIds;
	}
	
	/**
	 * Holds one volume's platform data plus its FAT id and its persistent id; mFatId -1 means no
	 * FAT id was found, and mVolumeId stays null until loadVolumeId succeeds.
	 */
	public static class VolumeInfo {
		public int mStorageId;
		public String mPath;
		public boolean mPrimary = false;
		private int descriptionId = 0;
		public String mState;
		public boolean mRemovable = true;
		public int mFatId = -1;
		public String mVolumeId = null;
		
		/**
		 * An empty description counts as USB; otherwise it checks for "usb" in any letter case.
		 */
		public boolean isUsb(Context context) {
			String description = getDescription(context);
			return TextUtils.isEmpty(description) || description.toLowerCase().contains("usb");
		}
		
		// Reads the volume id from the ".volume" file, or creates and stores a new one.
		private synchronized void loadVolumeId() {
			File vidFile = new File(mPath, ".volume");
			String vidFileContent = null;
			// Only the first line of the file is read as the id.
			if( vidFile.exists() && vidFile.length() > 0 ) {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(vidFile));
					vidFileContent = reader.readLine();
				} catch (IOException e) {
					Log.w(TAG, "Failed read volume id.", e);
				} finally {
					MoreCloseables.closeQuietly("VolumeUtils", reader);
				}
			}
			if( !TextUtils.isEmpty(vidFileContent) )
				mVolumeId = vidFileContent;
			else {
				// The UUID's high half is 0 for a removable volume and the storage id otherwise;
				// the low half is the FAT id. If that would give 0 and -1, the storage id is used,
				// or a random int when it is 0. Example: a removable volume with storage id 131073
				// and FAT id -1 gets high 131073 and low -1.
				long mbid = mRemovable ? 0 : mStorageId;
				long lsid = mFatId;
				if( mbid == 0 && lsid == -1 ) {
					if( mStorageId == 0 )
						mbid = RandomUtils.getInt();
					else
						mbid = mStorageId;
				}
				String volumeId = new UUID(mbid, lsid).toString();
				try {
					// On a failed write the id stays null, so the volume escapes de-duplication;
					// the next load builds new VolumeInfo objects and tries again.
					FileUtils.writeTo(new ByteArrayInputStream(volumeId.getBytes()), vidFile);
					mVolumeId = volumeId;
				}
				catch (Exception e) {
					Log.e(TAG, "Failed save volume id.", e);
					mVolumeId = null;
				}
			}
		}
		
		/**
		 * The directory scan never sets descriptionId, so those volumes are always described by
		 * their directory name.
		 */
		public String getDescription(Context context) {
			return descriptionId == 0 ? new File(mPath).getName() : context.getString(descriptionId);
		}
		
		/**
		 * Compares every field except mPrimary.
		 */
		@Override
		public boolean equals(Object o) {
			boolean equals = false;
			if( o instanceof VolumeInfo ) {
				VolumeInfo other = (VolumeInfo) o;
				equals = true;
				equals &= this.mStorageId == other.mStorageId;
				equals &= TextUtils.equals(this.mPath, other.mPath);
				equals &= this.descriptionId == other.descriptionId;
				equals &= this.mRemovable == other.mRemovable;
				equals &= TextUtils.equals(this.mState, other.mState);
				equals &= this.mFatId == other.mFatId;
				equals &= TextUtils.equals(this.mVolumeId, other.mVolumeId);
			}
			return equals;
		}
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("VolumeInfo [");
			sb.append("mStorageId=").append(mStorageId);
			sb.append(", mPath=").append(mPath);
			sb.append(", mDescriptionId=").append(descriptionId);
			sb.append(", mState=").append(mState);
			sb.append(", mRemovable=").append(mRemovable);
			sb.append(", mFatId=").append(mFatId);
			sb.append(", mVolumeId=").append(mVolumeId);
			sb.append("]");
			return sb.toString();
		}
	}
		
	/**
	 * Pairs a volume with a path relative to it; absPath is computed once in the private
	 * constructor, so only the outer methods create these.
	 */
	public static class VolumePath {
		public final VolumeInfo volume;
		public final String absPath;
		public final String path;
		
		private VolumePath(VolumeInfo volume, String path) {
			this.volume = volume;
			this.path = path;
			this.absPath = resolveAbsPath();
		}
		
		private String resolveAbsPath() {
			// With no volume, or with an already absolute path, the path is returned unchanged.
			if( volume == null || path.startsWith(File.separator) )
				return path;
			return new File(volume.mPath, path).getAbsolutePath();
		}
		
		@Override
		public boolean equals(Object o) {
			if( o instanceof VolumePath ) {
				VolumePath other = (VolumePath) o;
				// absPath is not compared, since it is derived from the other two fields.
				return TextUtils.equals(this.path, other.path) && LangUtils.equals(this.volume, other.volume);
			}
			return false;
		}
		
		@Override
		public String toString() {
			// Prints as "{id}/path", with "{null}" when there is no volume or no id yet.
			String volumeId = volume == null ? null : volume.mVolumeId;
			StringBuilder sb = new StringBuilder();
			sb.append("{").append(volumeId).append("}");
			sb.append(File.separator);
			sb.append(path);
			return sb.toString();
		}
	}

}
