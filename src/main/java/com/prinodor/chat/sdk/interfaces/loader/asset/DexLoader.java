/*
 * Builds and caches one DexClassLoader for a plugin jar. It copies the jar out of the assets if
 * needed, chooses the directory to load from by storage availability, and chooses the
 * optimized-dex directory by API level. The static loader is shared by the whole process, so the
 * first call's fileName decides the jar for every later call.
 */
package com.prinodor.chat.sdk.interfaces.loader.asset;

import android.content.Context;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.DeviceUtil;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader {
    private static final String TAG = DexLoader.class.getSimpleName();
    /**
     * Set on the first successful getClassLoader. A null result from createDexClassLoader leaves
     * it null, so the next call tries again.
     */
    private static DexClassLoader classLoader = null;

    /**
     * 加载jar文件
     * @param fileName fileName
     * @return DexClassLoader
     */
    public static DexClassLoader getClassLoader(Context context,String fileName,String DIRECT_INSTALL_PATH) {
        if(classLoader == null) {
            copyJarIfNeeded(context,fileName, DIRECT_INSTALL_PATH);
            String dexPath = "";
            // Both this branch and copyJarIfNeeded test hasExternalStorage. The paths match only
            // when the caller passes getJarDir as DIRECT_INSTALL_PATH, as YYChatReceiver does.
            if (DeviceUtil.hasExternalStorage(context)) {
            	 dexPath = SdkConfigManager.getInstance().getJarDir();
            } else{
            	 dexPath = context.getFilesDir().getAbsolutePath();
            }
            // From API 14 the optimized output goes to the app-private "dex" directory; below that
            // it goes in the jar's own directory.
            if (DeviceUtil.getSdkVersion() >= 14) {
                final File optimizedDexOutputPath = context.getDir("dex", 0);
                classLoader = createDexClassLoader(dexPath + File.separator + fileName, optimizedDexOutputPath.getAbsolutePath());//因为这里是dex 优化目录必须是 /data/data/< package_name >
            } else {
                classLoader = createDexClassLoader(dexPath + File.separator + fileName, dexPath);
            }
        }
        return classLoader;
    }

    /**
     * On external storage an existing jar is kept (isCover false); the internal copy always
     * overwrites.
     */
    public static void copyJarIfNeeded(Context context,String fileName, String DIRECT_INSTALL_PATH){
 		if (DeviceUtil.hasExternalStorage(context)) {
 			 AssetsUtil.copyAsset(context, fileName, DIRECT_INSTALL_PATH, false);
 		 }else{
 			 AssetsUtil.copyAssetToFiles(context, fileName);
 		 }
    }

    /**
     * Returns null when no file exists at dexPath. The native library path is null, so the plugin
     * gets no native libraries from here.
     */
    public synchronized static DexClassLoader createDexClassLoader(String dexPath,String optimizedDirectory){
    	File f_plugins = new File(dexPath);
    	if (f_plugins.exists()) {
        	// 父加载器为应用的类加载器，jar 里的类用到的 android 和 SDK 接口类由它给出
        	return new DexClassLoader(f_plugins.toString(), optimizedDirectory, null, DexLoader.class.getClassLoader());
   		} 
        return null;
    }
  
    /**
     * Creates the directory as a side effect, then reports whether the named file exists in it.
     */
    public static Boolean fileExists(String name, String directory) {
		File file = new File(directory);
		if (!file.exists()) {
			file.mkdirs();
		}

		try {
			File readFile = new File(file, name);
			if (readFile.exists()) {
				return true;
			}
		} catch (Exception e) {
			Logger.warn(TAG, e.getStackTrace().toString());
		}
		return false;
	}
    
}
