package com.prirara.system;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import ch.boye.httpclientandroidlib.conn.util.InetAddressUtils;

import com.prirara.annotation.Require;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.StringTools;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Clase que contiene metodos para obtener informacion precisa acerca del dispositivo
 */
public class Information {
	/**
	 * 10 * 1024 * 1024 bytes, that is 10 MiB. This is the minimum free space that
	 * checkAvailableStorage accepts.
	 */
	private final static long LOW_STORAGE_THRESHOLD = 10485760L;
	/**
	 * This is computed once when the class loads. Later changes to the external storage path are
	 * not reflected in it.
	 */
	final private static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";

	private static String mSQLiteVersion = null;
	private static Boolean mSQLiteSupportsFTS3 = null;
	private static Boolean mSQLiteSupportsFTS4 = null;
	private static Boolean mSQLiteSupportsForeignKeys = null;

	/**
	 * Obtiene la ruta raiz de la memoria externa, terminada en "/"
	 */
	public static String getSdcardRoot() {
		return SDCARD_ROOT;
	}

	/**
	 * Indica si el codigo se esta ejecutado en el hilo de UI o Main
	 * @return boolean - true si se esta ejecutando en el hilo de UI o false si no se esta ejecutando en el Hilo de UI
	 */
	public static boolean isRunningInUiThread() {
		// This compares thread identity with the thread of the main looper, so it is true only on
		// the main thread.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * Indica si hay navigation bar en dispositivo
	 * @return  boolean - true si hay navigation false si no hay navigation bar
	 */
	@SuppressLint("NewApi")
	public static boolean hasNavigationBar(Context context){
		// The API level test comes first so that hasPermanentMenuKey, which only exists from API
		// 14, is never called on older versions. Below 14 the result is always false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !ViewConfiguration.get(context).hasPermanentMenuKey();
	}

	/**
	 *  Obtiene el numero telefonico del dispositivo
	 *  Precaucion: Siempre obtiene el numero de la tarjeta SIM, el numero obtenido de un dispositivo sin tarjeta SIM siempre sera erroneo
	 *  @return String con el numero telefonico registrado en la SIM o -1 en caso de error
	 *  Require Permission: android.permission.READ_PHONE_STATE
	 */
	public static String getNumberOfCurrentPhone(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String num = tm.getLine1Number();
		// Only an empty string is turned into "-1". A null from getLine1Number is returned as
		// null.
		if ("".equals(num)) {
			num = "-1";
		}
		return num;
	}

	/**
	 * Indica si el dispositivo es un tablet
	 */
	public static boolean isTabletDevice(Context context) {
		// Only the size bits of screenLayout are kept. Using >= means XLARGE screens also count as
		// tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Indica si el dispositivo esta ejecutandose en segundo plano el servicio que se le especifica.
	 */
	public static boolean isThisServiceRunning(final Context context,
			final String serviceClassName) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the search is not cut short.
		final List<RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		for (final RunningServiceInfo runningServiceInfo : services) {
			// The name is compared exactly, so it must be the fully qualified class name of the
			// service.
			if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static final String getDataSdDirectory(Context pContext) {
		// Returns "" both for a null context and when external storage has no files directory.
		if (pContext != null) {
			return pContext.getExternalFilesDir(null) != null ? pContext
					.getExternalFilesDir(null).getPath() : "";
		} else {
			return "";
		}
	}

	/**
	 * Retorna el nombre con el que el desarrollador lo declaro.
	 * ejemplo LG P500, Samsung GT-I9000, Sony Ericsson R800i.
	 * @return Nombre utilizado por el desarrollador cuando compilo o el sistema interno.
	 */
	public static String getDeviceNameString()
	{
		return Build.MODEL; // Device model
	}

	/**
	 * Obtiene la cantidad de espacio disponible en la memoria externa.
	 * @return Long valor con la cantidad de espacio disponible.
	 */
	public static long getAvailableStorage() {
		String storageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		try {
			StatFs stat = new StatFs(storageDirectory);
			// Both factors are widened to long before multiplying. For example, 1,000,000 blocks
			// of 4096 bytes is 4,096,000,000, which is above Integer.MAX_VALUE and would wrap if
			// multiplied as int.
			long avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
			return avaliableSize;
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	/**
	 * Comprueba si hay el suficiente espacio disponible en la memoria externa (SD)
	 * para guardar informacion.
	 * @return A boolean: true si hay suficiente espacio para guardar informacion
	 *         en la memoria extrna.
	 */
	public static boolean checkAvailableStorage() {
		if (getAvailableStorage() >= LOW_STORAGE_THRESHOLD)
			return true;

		return false;
	}

	public static boolean isSDCardWrittenable(Boolean verbose, Context ctx) {
		// Any state that is not handled below, and read-only media, leave this as true. Only the
		// listed failure states return false.
		boolean can = true;
		String auxSDCardStatus = Environment.getExternalStorageState();
		if (!(auxSDCardStatus.equals(Environment.MEDIA_MOUNTED))) {
			if (auxSDCardStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				// verbose is unboxed here, so it must be non-null whenever storage is not mounted.
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Warning, the SDCard it's only in read mode.\n"
											+ "this does not result in malfunction of the read aplication");
			} else if (auxSDCardStatus.equals(Environment.MEDIA_NOFS)) {
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Error, the SDCard can be used, it has not a corret format or is not formated.");
				can = false;
			} else if (auxSDCardStatus.equals(Environment.MEDIA_REMOVED)) {
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Error, the SDCard is not found, to use the reader you need insert a SDCard on the device.");
				can = false;
			} else if (auxSDCardStatus.equals(Environment.MEDIA_SHARED)) {
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Error, the SDCard is not mounted beacuse is using connected by USB. Plug out and try again.");
				can = false;
			} else if (auxSDCardStatus.equals(Environment.MEDIA_UNMOUNTABLE)) {
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Error, the SDCard cant be mounted.\n"
											+ "The may be happend when the SDCard is corrupted or crashed.");
				can = false;
			} else if (auxSDCardStatus.equals(Environment.MEDIA_UNMOUNTED)) {
				if (verbose)
					NotificationTools
							.toastl(ctx,
									"Error, the SDCArd is on the device but is not mounted."
											+ "Mount it before use the app.");
				can = false;
			}
		}
		return can;
	}

	/**
	 * Devuelve el estado de la memoria externa como numero:
	 * 1 montada, 2 solo lectura, 3 sin formato, 4 removida, 5 compartida por USB,
	 * 6 no montable, 7 no montada, -1 desconocido.
	 */
	public static int isSDCardWrittenable(Context ctx) {
		String auxSDCardStatus = Environment.getExternalStorageState();
		// The numbers follow the same order as the branches of the verbose overload. -1 covers
		// every other state.
		return (auxSDCardStatus.equals(Environment.MEDIA_MOUNTED)) ? 1
				: (auxSDCardStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) ? 2
						: (auxSDCardStatus.equals(Environment.MEDIA_NOFS)) ? 3
								: (auxSDCardStatus
										.equals(Environment.MEDIA_REMOVED)) ? 4
										: (auxSDCardStatus
												.equals(Environment.MEDIA_SHARED)) ? 5
												: (auxSDCardStatus
														.equals(Environment.MEDIA_UNMOUNTABLE)) ? 6
														: (auxSDCardStatus
																.equals(Environment.MEDIA_UNMOUNTED)) ? 7
																: -1;
	}

	/**
	 * Obtiene una lista de las posibles direcciones de correo electronico del
	 * usuario
	 * 
	 * @param ctx
	 *            El contexto de la aplicacion.
	 * @return ArrayList<String> con todos las posibles direcciones de correo
	 *         electronico del usuario.
	 * Require Permission: android.permission.GET_ACCOUNTS
	 */
	public static ArrayList<String> getMailsUser(Context ctx) {
		AccountManager am = AccountManager.get(ctx);
		Account[] accounts = am.getAccounts();
		ArrayList<String> possibleEmail = new ArrayList<String>();

		// Every account name is collected whatever its type, so entries are not necessarily e-mail
		// addresses. The list is empty when there are no accounts.
		for (Account account : accounts) {
			possibleEmail.add(account.name);
		}

		return possibleEmail;
	}

	/**
	 * Indica el nombre del paquete que pertenece a esta aplicacion.
	 * Por ejemplo: Una aplicacion con el paquete: com.example.abc
	 * devolvera:   com.example.abc
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Indica el nombre con el que fue guardada la aplicacion en el dispositivo
	 */
	public static String getApplicationName(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// If the package lookup failed, the name falls back to the string resource named
		// "app_name", looked up by name at run time. The "" + concatenation applies only to that
		// fallback branch.
		final String applicationName = (String) (applicationInfo != null ? packageManager
				.getApplicationLabel(applicationInfo) : ""
				+ context.getResources().getText(
						context.getResources().getIdentifier("app_name",
								"string", context.getPackageName())));
		return applicationName;
	}

	public static String getLocale() {
		return Locale.getDefault().getDisplayName();
	}

	public static String getCountry() {
		return Locale.getDefault().getDisplayCountry();
	}

	/**
	 * Comprueba si el dispositivo esta conectado por WiFi o por red movil.
	 * @param context
	 * @return Un boolean: True si el dispositivo si esta conectado, False si el dispositivo no esta conectado.
	 */
	public static boolean isConnected(Context context) {
		if (isWiFiConnected(context) || isMobileNetworkConnected(context))
			return true;
		return false;
	}
	
	/**
	 * Checks if the connection is possibly a low band width network
     *
     * @param pContext      Application's context.
     * @return boolean value True if the connection is possibly a low
     *         band width network otherwise false.
     */
	public static boolean isLowBandwithNetwork(Context pContext) {
		boolean isLow = true;
		ConnectivityManager connMgr = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A Wi-Fi connection that is up or still connecting counts as not low bandwidth, whatever
		// the mobile network type is.
		if (networkInfo.isConnectedOrConnecting()) {
			return false;
		}
		
		TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Only EDGE and GPRS count as low bandwidth. Every other mobile type, and the unknown
		// type, returns false.
		if (tm != null && (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE ||
                tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS)) {
			return isLow;
		}
		return false;
	}

	/**
	 * Comprueba si el dispositivo esta conectado a internet por medio de el wifi.
	 * @param ctx Un contexto de la aplicacion
	 * @return Un boolean: True si el dispositivo si esta conectado por medio de el Wifi,
	 * 					   False si el dispositivo no esta conectado por medio de el Wifi.
	 */
	public static boolean isWiFiConnected(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mWifi.isConnected()) ? true : false;
	}

	/**
	 * Comprueba si el dispositivo esta conectado a internet por medio de el 3G o GPRS del dispositivo.
	 * @param ctx Un contexto de la aplicacion
	 * @return Un boolean: True si el dispositivo si esta conectado por medio de el 3G o GPRS del dispositivo.,
	 * 					   False si el dispositivo no esta conectado por medio de el 3G o GPRS del dispositivo
	 * 					  p.e cuando el dispositivo no tiene targeta SIM.
	 */
	public static boolean isMobileNetworkConnected(Context ctx) {
		boolean mobile = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			mobile = (networkInfo.isConnected()) ? true : false;
		} catch (NullPointerException e) {
		}
		return mobile;
	}

	/**
	 * Comprueba si los servicios de localizacion via red estan permitidos
	 * en la configuracion de localizacion del dispositivo.
	 * 
	 * @param context
	 * @return Boolean: True si el proveedor de localizacion por red esta permitido,
	 *                 False si no lo esta.
	 * Requires Permission:
	 * 		android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION
	 * 
	 */
	public static boolean isWirelessLocationEnabled(Context context) {
		String wirelessLocalicationInfo = Settings.Secure.getString(context
				.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// Get Network status from Location Settings
		if (!TextUtils.isEmpty(wirelessLocalicationInfo)) {
			// The setting is a comma-separated list of provider names. Only an exact entry equal
			// to the network provider name counts.
			String[] diredAllwedLocation = TextUtils.split(
					wirelessLocalicationInfo, ",");
			for (String allowedLocation : diredAllwedLocation) {
				if (LocationManager.NETWORK_PROVIDER.equals(allowedLocation)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Comprueba si los servicios de localizacion via GPS estan activos. 
	 * Comprueba si el GPS esta activado en el dispositivo
	 * 
	 * @param context
	 * @return Un boolean = True. GPS se encuentra activado
	 *         Un boolean = False. GPS se encuentra desactivo
	 *         
	 * Requires Permission:
	 * 		android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION
	 * 
	 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Obtiene la direccion IP de transmision para poder hacer difucion 
	 * en toda la red.
	 * @return Objeto de tipo InetAddress con la direccion de transmision.
	 * 
	 * Requires Permission: android.permission.ACCESS_WIFI_STATE
	 */
	public static InetAddress getBroadcastAddress(Context pContext) {
		WifiManager wifi = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
		return getBroadcastAddress(wifi);
	}
			
	/**
	 * Obtiene la direccion IP de transmision para poder hacer difucion 
	 * en toda la red.
	 * @return Objeto de tipo InetAddress con la direccion de transmision.
	 * 
	 * Requires Permission: android.permission.ACCESS_WIFI_STATE
	 */
	public static InetAddress getBroadcastAddress(WifiManager wifi) {	 
	    DhcpInfo dhcp = wifi.getDhcpInfo();
	    int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
	    byte[] quads = new byte[4];
	    // The lowest byte of the int becomes the first octet, so quads[0] holds the first number
	    // of the dotted address.
	    for (int k = 0; k < 4; k++)
	      quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
	    
	    try {
			// The array always has exactly four bytes, so getByAddress gets a valid IPv4 length
			// here.
			return InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	    return null;
	}
	
	/**
	 * Obtiene la ipv4, local en la red en la que se encuentra el telefono.
	 * @return Una cadena con la ip o null si el celular no encuentra la direccion IP local.
	 */
	public static String getLocalIp() {
		InetAddress address = Information.getLocalIpInetAddress();
		return (address == null) ? null : address.toString().substring(1);
	}
	
	/**
	 * Obtiene la direccion IP del celular.
	 * @param pContext
	 * @return A String with the IP address.
	 * 
	 * Require Permission: android.permission.ACCESS_WIFI_STATE
	 */
	@Require("android.permission.ACCESS_WIFI_STATE")
	public static String getLocalIp(Context pContext) {
		WifiInfo wifiInfo = getWifiInfo(pContext);
		int ip = wifiInfo.getIpAddress();

		// The lowest byte is the first octet. For example, 0x1701A8C0 prints as 192.168.1.23. The
		// shift is signed, so each "& 0xff" keeps every octet in 0..255 even when the top byte is
		// 128 or more.
		String ipString = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "."
				+ (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);

		return ipString;
	}	
	
	/**
	 * Obtiene la intensidad de la conexion a la red WiFi.
	 * @param pContext
	 * @return Valores posibles: 0,1,2,3,4
	 * 
	 * Require Permission: android.permission.ACCESS_WIFI_STATE
	 */
	public static int getWifiStrenght(Context pContext) {
		WifiInfo wifiInfo = getWifiInfo(pContext);
		// Five levels map the RSSI to a value from 0 to 4.
		return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
	}	
	
	/**
	 * Obtiene la velocidad de tranferencia de datos
	 * @param pContext
	 * @return int - velocidad actual de transferencia de datos, Unidad: Mb/s
	 * 
	 * Require Permission: android.permission.ACCESS_WIFI_STATE
	 */
	public static int getWifiSpeed(Context pContext) {
		WifiInfo wifiInfo = getWifiInfo(pContext);
		return wifiInfo.getLinkSpeed();
	}

	/**
	 * Obtiene la unidad de velocidad de tranferencia de datos.
	 * @return Unidad utilizada 
	 */
	public static String getWifiSpeedUnit() {
		return WifiInfo.LINK_SPEED_UNITS;
	}	
	
	/**
	 * Obtiene el SSID a la que esta conectado el dispositivo.
	 * Return SSI. 
	 * WARNING:
	 * Android code will indicate the SSID surrounded by double quotes if :
	 *  - The AP broadcast the SSID publicly (AP configured to publish the SSID)
	 *  - The SSID was configured in android device previously.
	 * 
	 * Requires Permission: android.permission.ACCESS_WIFI_STATE
	 */
	@Require("android.permission.ACCESS_WIFI_STATE")
	public static String getWifiSSID(Context pContext) {
		WifiInfo wifiInfo = getWifiInfo(pContext);
		return wifiInfo.getSSID();
	}	
	
	/**
	 * Obtiene informacion sobre la red WiFi en la que se encuentra el celular.
	 * @param pContext
	 * @return Objeto WifiInfo de la actual conexion, se puede acceder a el usando metodos get.
	 * Requiere: Permisos: android.permisson.ACCESS_WIFI_STATE
	 */
	public static WifiInfo getWifiInfo(Context pContext) {
        WifiManager wifiMgr = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
        return wifiMgr.getConnectionInfo();
	}
	
	/**
	 * Obtiene la ipv4, local en la red en la que se encuentra el telefono.
	 * @return Un InetAddress con la ip o null si el celular no encuentra la 
	 * direccion IP local.
	 */
	public static InetAddress getLocalIpInetAddress() {
		try {				
			// The first non-loopback IPv4 address found on any interface wins, in the order the
			// system lists the interfaces. It may belong to the cellular interface rather than
			// Wi-Fi. Returns null when there is none.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress;
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Obtiene el versionName de la aplicacion.
	 * @param pContext Application's context.
	 * @return String versionName
	 */
	public static String getVersionName(Context pContext){
		// "-1" is returned only when the package is not found.
		String versionName = "-1";
		try {
			 versionName = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0 ).versionName;
			 
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} 
		return versionName;
	}
	
	/**
     * Returns the app's version code.
     *
     * @param context       Application's context.
     * @return Application's version code from the {@code PackageManager}.
     */
    public static int getVersion(Context context) {
        // On a missing package this returns -1, while getVersionCode returns 0 in the same case.
        int versionCode = -1;
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            versionCode = pInfo.versionCode;

        } catch (NameNotFoundException e) {
            // Should never happen
        }
        return versionCode;
    }

	/**
	 * Obtiene el versionCode de la aplicacion.
	 * @param pContext
	 * @return versionCode, o 0 si no se encuentra el paquete
	 */
	public static int getVersionCode(Context pContext){
		// Defaults to 0, unlike getVersion, which defaults to -1.
		int versionCode = 0;
		try {
			versionCode = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0 ).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} 
		return versionCode;
	}
	
	/**
	 * Obtiene el identificador del dispositivo (IMEI/MEID).
	 * @param ctx
	 */
	public static String getdeviceId(Context ctx) {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		 imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * Obtiene el nombre de la clase que esta en primer plano actualmente
	 * @param pContext Application's Context
	 * @return String with the class's name
	 *
	 * Require Permission: android.permission.GET_TASKS
	 */
	public static String getForegroundActivity(Context pContext) {
		ActivityManager activityManager = (ActivityManager) pContext.getSystemService (Context.ACTIVITY_SERVICE);
		// At most one task is requested, the one in front. get(0) expects that list to hold at
		// least one entry.
		List< RunningTaskInfo > taskInfo = activityManager.getRunningTasks(1);
		return taskInfo.get(0).topActivity.getClassName();
	}

	/**
	 * Obtiene el tipo de layout que este utilizado actualmente (SCREENLAYOUT_SIZE_NORMAL, SCREENLAYOUT_SIZE_LARGE)	
	 * @param pContext
	 * @return entero con el layout usado por el dispositivo
	 */
	public static int getLayoutUsed(Context pContext){
		return (pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
	
	/**
	 * Obtiene el ancho de la pantalla en pixeles.
	 */
	public static int getScreenPixelWidth(Context pContext) {
		return pContext.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Obtiene el alto de la pantalla en pixeles.
	 */
	public static int getScreenPixelHeight(Context pContext) {
		return pContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Obtiene la densidad del dispositvo. Valores que pueden ser obtenidos:
	 * densityDpi HIGH, MEDIUM, LOW
	 */
	public static int getScreenDensity(Context pContext) {
		return pContext.getResources().getDisplayMetrics().densityDpi;
	}
	
	/**
	 * Obtiene la densidad logica del dispositivo.
	 * 0.75, 1, 1.5, 2
	 */
	public static float getScreenLogicalDensity(Context pContext) {
		return pContext.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Obtiene la densidad escalada del dispositivo (para fuentes).
	 */
	public static float getScreenScaledDensity(Context pContext) {
		return pContext.getResources().getDisplayMetrics().scaledDensity;
	}
	
	/**
	 * Exact physical pixels per inch of the screen in the X dimension.
	 * @param pContext
	 * @return
	 */
	public static float getScreenPhysicalWidth(Context pContext) {
		return pContext.getResources().getDisplayMetrics().xdpi;
	}
	
	/**
	 * Exact physical pixels per inch of the screen in the Y dimension.
	 * @param pContext
	 * @return
	 */
	public static float getScreenPhysicalHeight(Context pContext) {
		return pContext.getResources().getDisplayMetrics().ydpi;
	}
	
	/**
	 * Obtiene el ancho de la pantalla en dip
	 * @param pContext
	 * @return float
	 */
	public static float getScreenDipWidth(Context pContext) {
		float density = pContext.getResources().getDisplayMetrics().density;
		// Pixels divided by the logical density. For example, 1080 px at density 3.0 is 360 dp.
		return getScreenPixelWidth(pContext) / density;
	}
	
	/**
	 * Obtiene el alto de la pantalla en dip
	 * @param pContext
	 * @return float
	 */
	public static float getScreenDipHeight(Context pContext) {
		float density = pContext.getResources().getDisplayMetrics().density;
		// Same conversion as the width. For example, 1920 px at density 3.0 is 640 dp.
		return getScreenPixelHeight(pContext) / density;
	}
	
	/**
	 * Obtiene la oriented actual de la pantalla- Landscape or portrait
	 * Return values:
	 * ROTATION_0 (0) - portrait
	 * ROTATION_90 (1) - landscape.
     * ROTATION_180 (2) - reverse portrait.
     * ROTATION_270 (3) - reverse landscape
     * 
     * @see android.view.Surface
     * Requires Permissions: none
	 */
	public static int getScreenOrientation(Context ctx) {
		final WindowManager window = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		final Display display = window.getDefaultDisplay();
		// Rotation is relative to the natural orientation of the device. On a device that is
		// naturally landscape, ROTATION_0 is landscape.
		return display.getRotation();
	}
	
	/**
	 * Obtiente la version del SDK (API) de Android
	 * @return la version del API de android. Android 1.0 will return 1, etc
	 */
	public static int getOSVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
     * Check if intent is installed.
     *
     * @param context       Application's context.
     * @param intent   the intent to lunch.
     * @return true if the code's Activity is installed otherwise false.
     */
    public static boolean isInstalled(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities that declare CATEGORY_DEFAULT, the
        // ones startActivity would pick.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }	
	
	/**
	 * appears to Run in Emulator
	 * @return boolean - true si se esta ejecutando en emulador.
	 *                   false si es un dispositvo real
	 */
	public static boolean isEmulator() {
		// Only an exact manufacturer string of "unknown" counts as an emulator.
		return Build.MANUFACTURER.equals("unknown");
    }
	
	/**
	 * Obtiene el SoundMode en modo numero de 0 a 3
	 * a partir del modo de audio actual (AudioManager.getMode()):
	 *   MODE_NORMAL  - 3
	 *   MODE_RINGTONE - 2
	 *   MODE_IN_CALL - 1
	 *   otro         - 0
	 * 
	 * Requires permissions
	 * - android.permission.MODIFY_AUDIO_SETTINGS
	 * - android.permission.VIBRATE
	 */
	public static int getSoundMode(Context pContext) {
		AudioManager audMangr = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
		
		int soundMode;
				
		// The numbers run opposite to the AudioManager constants. Any mode not listed, including
		// MODE_IN_COMMUNICATION, gives 0.
		switch (audMangr.getMode()) {
		case AudioManager.MODE_NORMAL:
			soundMode = 3;
			break;
		case AudioManager.MODE_RINGTONE:
			soundMode = 2;
			break;
		case AudioManager.MODE_IN_CALL:
			soundMode = 1;
			break;
		default:
			soundMode = 0;
			break;		
		}
		return soundMode;
	}
	
	/**
	 * Return the SQLite version, e.g. in the form of X.Y.Z, e.g. 3.3.6
	 * @return String: version number of the used SQLite
	 */
	public static String getSQLiteVersion() {
		// The version is queried once, from a throwaway in-memory database, and kept in a static
		// field for the life of the process.
		if (mSQLiteVersion == null) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(":memory:", null);
			
			Cursor cursor = db.rawQuery("select sqlite_version() AS sqlite_version", null);
			
			mSQLiteVersion = "";
			// Each row read is prefixed with "." and the leading dot is removed afterwards. The
			// query returns one row, for example "3.7.11". If no row came back, the cached value
			// stays "".
			while (cursor.moveToNext()) {
				mSQLiteVersion += "." + cursor.getString(0);
			}

			if (mSQLiteVersion.startsWith(".")) {
				mSQLiteVersion = mSQLiteVersion.substring(1);
			}
			
			cursor.close();
			db.close();
		}
		
		return mSQLiteVersion;
	}
	
	/**
	 * Returns flag indicating if currently used SQLite supports FTS3.
	 * @return true if FTS3 is supported, otherwise false.
	 */
	public static boolean doesSQLiteSupportFTS3() {
		// A null Boolean means not computed yet. After the first call the cached answer is
		// returned without running the query again.
		if (mSQLiteSupportsFTS3 == null) {
			mSQLiteSupportsFTS3 = StringTools.compareVersion(".", "3.4.0", getSQLiteVersion()) <= 0;
		}
		
		return mSQLiteSupportsFTS3;
	}

	/**
	 * Returns flag indicating if currently used SQLite supports FTS4.
	 * @return true if FTS4 is supported, otherwise false.
	 */
	public static boolean doesSQLiteSupportFTS4() {
		// Cached like the FTS3 flag. The first call may open the in-memory database through
		// getSQLiteVersion.
		if (mSQLiteSupportsFTS4 == null) {
			mSQLiteSupportsFTS4 = StringTools.compareVersion(".", "3.7.4", getSQLiteVersion()) <= 0;
		}
		
		return mSQLiteSupportsFTS4;
	}

	public static boolean doesSQLiteSupportsForeignKeys() {
		// Cached like the FTS flags, and computed from the same cached version string.
		if (mSQLiteSupportsForeignKeys == null) {
			mSQLiteSupportsForeignKeys = StringTools.compareVersion(".", "3.6.19", getSQLiteVersion()) <= 0;
		}
		
		return mSQLiteSupportsForeignKeys;
	}

	/**
	 * The W-Fi signal level
	 * Calculates the level of the signal. 
	 * This should be used any time a signal is being shown.
	 * @param context
	 * @return A integer representating the signal stength
	 */
	public static int getWifiSignalStrength(Context context){
		final int MIN_RSSI = -100;
		int levels = 101;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
	
		// On API 14+ a level between 0 and 100, otherwise the raw RSSI
		int rssi = info.getRssi();
		// The range of the result depends on the API level. On API 14 and above it is a level from
		// 0 to 100, because 101 levels run from 0 through 100. On older versions it is the raw
		// RSSI in dBm, a negative number, with anything at or below -100 clamped to 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			rssi = WifiManager.calculateSignalLevel(info.getRssi(), levels);
		}else
		{
			if (rssi <= MIN_RSSI) {
				rssi = 0;
				 
			}
		}
		
		return rssi;
	}
}
