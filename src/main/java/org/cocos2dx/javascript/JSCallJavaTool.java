/*
 * Static bridge that script code calls to reach Android services. Each public static method
 * reaches the shared singleton's activity through getInstance() or the instance field. It uses
 * that activity to read assets, package data, device identifiers and permission state, or to start
 * installer and link intents. The stored activity is null until initTool runs, so every method
 * that reads it depends on that call having happened first. Many lookups catch failures and return
 * a fallback instead of throwing, which is an empty string, null, false, "0" or "1.0.0" depending
 * on the method.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class JSCallJavaTool {
       private static JSCallJavaTool instance;
       /**
        * Set only by initTool; null before that call.
        */
       private AppActivity context;
       private static final String TAG = "JS_CALLJAVALOG";
       /**
        * Creates the instance lazily on first call; the instance still has no context until
        * initTool is called on it.
        */
       public static JSCallJavaTool getInstance() {
             if (null == instance) {
                   instance = new JSCallJavaTool();
             }
            return instance;
       }
	/**
	 * Reads a whole asset file as UTF-8 text and rejoins its lines with "\n". On an IOException,
	 * such as a missing asset, the error is logged and "" is returned.
	 */
	public static String getConfig(String name) {
		AssetManager assets = instance.context.getResources().getAssets();
		String content = "";
		try {
			InputStream inputStream = assets.open(name);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			bufferedReader.close();
			inputStreamReader.close();
			inputStream.close();
			content = stringBuilder.toString();
			// Each line got a trailing "\n" above; this drops the last one, so a file "a\r\nb\r\n"
			// returns "a\nb" and an empty file returns "".
			content = content.substring(0, Math.max(0, content.lastIndexOf("\n")));

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "文件读取失败");
		}
		return content;
	}
	/**
	 * Looks up a string meta-data entry from the application's manifest. An absent key gives null.
	 * If the lookup throws, for example because the app has no meta-data bundle, the result stays
	 * "".
	 */
	public static String GetMetaDataValue(Context context, String tag) {
		PackageManager packageMgr = context.getPackageManager();
		String value = "";
		try {
			ApplicationInfo app = packageMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			value = bundle.getString(tag);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
     public void initTool(AppActivity ctx) {
          this.context = ctx;
     }
     /**
      * 获取当前手机系统版本号
      * @return
      * 系统版本号
      */
     public static String getSystemRelease() {
        return Build.VERSION.RELEASE;
     }
     /**
      * 获取手机型号
      * @return
      * 手机型号
      */
     public static String getSystemModel() {
        return Build.MODEL;
     }
     /**
      * 获取手机厂商
      * @return
      * 手机厂商
      */
     public static String getDeviceBrand() {
        return Build.BRAND;
     }

		public static String getPckName() {
				return getInstance().context.getPackageName();
		}

		/**
		 * Opens the system package installer on the file at apkPath in a new task; the numbered
		 * debug logs show how far the method got before any failure.
		 */
		public static void InstallApk(String apkPath) {
				Log.d(TAG,"apk path :" + apkPath);
				File apkfile = new File(apkPath);
				Intent i = new Intent(Intent.ACTION_VIEW);
				Log.d(TAG,"1");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.d(TAG,"2");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ //如果在Android7.0以上,使用FileProvider获取Uri
					Log.d(TAG,"3");
					// The read grant lets the installer open the content URI. The authority built
					// below must match a FileProvider declared as the package name plus
					// ".fileprovider", or getUriForFile throws an IllegalArgumentException.
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Log.d(TAG,"31");
					Uri contentUri = FileProvider.getUriForFile(getInstance().context, getInstance().context.getPackageName()+".fileprovider", apkfile);
					Log.d(TAG,"32");
					i.setDataAndType(contentUri, "application/vnd.android.package-archive");
					Log.d(TAG,"33");
				}else {
					Log.d(TAG,"4");
					// Below Android 7.0 a plain file URI is passed directly, with no permission
					// grant.
					i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
				}
				// A failed start, such as no activity able to handle the intent, is only logged,
				// and the caller gets no signal.
				try {
					Log.d(TAG,"5");
					getInstance().context.startActivity(i);
				} catch (Exception e) {
					Log.d(TAG,"ERROR : " + e.getMessage());
				}
		}
     /**
          * 检测手机上是否安装了指定的软件
          * @param packageName：应用包名
          * @return
          */
     public static boolean IsApplicationAvilible(String packageName) {
          // Scans every installed package for an exact name match; a null package list counts as
          // not installed.
          final PackageManager packageManager = getInstance().context.getPackageManager();// 获取packagemanager
          List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
          if(pinfo != null){
               for (int i = 0; i < pinfo.size(); i++) {
                     String pn = pinfo.get(i).packageName ;
                     if (packageName.equals(pn)) {
                          return true;
                     }
               }
               return false;
          }else{
               return false;
          }
     }

		/**
		 * Starts a view intent for a custom-scheme URI whose URL-encoded query ends with the raw
		 * key. It returns true once startActivity returns and false if it throws, for example when
		 * no app handles the scheme.
		 */
		public static boolean JoinQQGroup(final String key) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
				try {
						getInstance().context.startActivity(intent);
						return true;
					} catch (Exception e) {
						return false;
					}
		}

     /**
      * Check* methods only forward to the activity's own check methods. The Get*Status methods
      * below read the activity's status fields directly and start no check of their own.
      */
     public static void CheckLocationPermission() {
          getInstance().context.checkLocationPermission();
     }

		 public static void CheckPhonePermission() {
				 getInstance().context.checkPhonePermission();
		 }
		 public static void CheckPhotoPermission() {
				 getInstance().context.checkPhotoPermission();
		 }

     public static int GetLocationPermissionStatus() {
          return getInstance().context.locationStatus;
     }
		 public static int GetPhonePermissionStatus() {
				 return getInstance().context.phoneStatus;
		 }
		 public static int GetPhotoPermissionStatus() {
				 return getInstance().context.photoStatus;
		 }
     /**
      * 生成随机UUID
      * @return
      * UUID字符串
      */
     public static String getUUID() {
        return UUID.randomUUID().toString();
     }
     /**
      * 获取ANDROID_ID
      * @return
      * ANDROID_ID
      */
     public static String getAndroidId() {
         return android.provider.Settings.System.getString(getInstance().context.getContentResolver(), Settings.Secure.ANDROID_ID);
     }


   /**
	 * 获取手机Mac地址
	 *
	 * @param context
	 * @return
	 */
	public static String getMac(Context context) {
		// On Android 6.0 and above, the wlan0 interface address is tried first, and WifiManager's
		// connection info is used only if that result is empty. Any Throwable is swallowed and the
		// last value assigned is returned, so the result can be null.
		String macAddress = null;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				macAddress = getMacMoreThanM(context);
				if (!TextUtils.isEmpty(macAddress)) {
					return macAddress;
				}
			}
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Throwable e) {
		}
		return macAddress;
	}

	/**
	 * Android 6.0及以上,通过NetworkInterface类获取wlan0的Mac地址
	 *
	 * @param context
	 * @return
	 */
	private static String getMacMoreThanM(Context context) {
		try {
			// Each interface with a hardware address is formatted before its name is checked, but
			// only the one named wlan0 is returned. Interfaces with a null or empty address are
			// skipped.
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (nif == null) {
					continue;
				}
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null || macBytes.length == 0) {
					continue;
				}
				StringBuilder macBuilder = new StringBuilder();
				for (byte b : macBytes) {
					// %02X prints each byte as two upper-case hex digits, treating negative bytes
					// as unsigned. Six bytes therefore give "AA:BB:CC:DD:EE:FF:" before the
					// trailing colon is removed below.
					macBuilder.append(String.format("%02X:", b));
				}
				if (macBuilder.length() > 0) {
					macBuilder.deleteCharAt(macBuilder.length() - 1);
				}
				String macAddress = macBuilder.toString();
				String nifName = nif.getName();
				if (!nifName.equals("wlan0")) {
					continue;
				}
				return macAddress;
			}
		} catch (SocketException e) {
		}
		// Reached when no interface named wlan0 has an address or the interface enumeration throws
		// a SocketException.
		return null;
	}

	/**
	 * 获取设备ID,Android 8.0及以上使用IMEI
	 *
	 * @return 设备ID
	 */
	public static String getDeviceId() {
  	    // Stays "" when READ_PHONE_STATE is not granted or a telephony call throws.
  	    String strDeviceId = "";
		try {
			if (PackageManager.PERMISSION_GRANTED == ContextCompat
					.checkSelfPermission(getInstance().context, Manifest.permission.READ_PHONE_STATE)) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					TelephonyManager TelephonyMgr =(TelephonyManager) getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
					strDeviceId = TelephonyMgr.getDeviceId();

				} else {
					TelephonyManager TelephonyMgr =(TelephonyManager) getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
					strDeviceId = TelephonyMgr.getDeviceId();
					// On Android 8.0 and above, the getDeviceId value is overwritten, so the
					// getImei result is what gets returned.
					strDeviceId = TelephonyMgr.getImei();
					Log.e("aaaa","获取返回设备id 成功："+TelephonyMgr.getDeviceId());
				}
			}
		}catch (Exception ex){
			Log.d(TAG, "getDeviceId fail , err : ");
			ex.printStackTrace();
			Log.d(TAG, "=============================");
		}
		return strDeviceId;
    }

	/**
	 * 获得设备硬件标识
	 * @return 设备硬件标识
	 */
	public static String getImei() {
     // The telephony calls can return null; this turns a null or empty result into "".
     String imei = getDeviceId();
     if(TextUtils.isEmpty(imei)){
     	imei = "";
     }
     return imei;
    }

	/**
	 * Return pseudo unique ID
	 * @return ID
	 */
     public static String getUniquePsuedoID() {
    	 // 由各Build字段长度的个位数拼成的标识
    	 String m_szDevIDShort = "35" +
                 (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                 (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                 (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                 (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                 (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                 (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                 (Build.USER.length() % 10);
          // "35" plus thirteen single digits gives a 15-character string; for example, a BOARD of
          // length 12 contributes the digit 2. Its hashCode becomes the UUID's high half and the
          // serial's hashCode the low half. Each int hash is widened to a long, so a negative hash
          // fills the upper 32 bits with ones.
          String serial = null;
          try {
               // SERIAL is read by reflection; a missing field or a null value throws and moves
               // control to the fallback below.
               serial = android.os.Build.class.getField("SERIAL").get(null).toString();
               // 利用UUID
               // 算法完成一个可用的唯一标识
               return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
          } catch (Exception exception) {
               // 无法读取SERIAL时使用固定值
               serial = "serial";
          }
          // Same derivation as the try path, now hashing the fixed text "serial". With that fixed
          // text, devices whose Build field lengths share the same last digits get the same ID.
          return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
     }
	
	/**
	 * 获取版本号
	 * @return
	 */
	public static String getVersionCode(){
		// Returns the package's integer versionCode as decimal text, or "0" if the package lookup
		// throws.
		try {
			PackageManager packageManager = getInstance().context.getPackageManager();
			PackageInfo packageinfo = packageManager.getPackageInfo(getInstance().context.getPackageName(),0);
			int versionCode = packageinfo.versionCode;
    		return versionCode+"";
		} catch (Exception e) {
			Log.d(TAG, "获取版本号失败，err : ");
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * 获取版本名称
	 * @return
	 */
	public static String getVersionName(){
		try {
			PackageManager packageManager = getInstance().context.getPackageManager();
			PackageInfo packageinfo = packageManager.getPackageInfo(getInstance().context.getPackageName(),0);
			String versionName = packageinfo.versionName;
    		// A null versionName becomes the text "null" here, because string concatenation
    		// converts null that way.
    		return versionName+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}
}
