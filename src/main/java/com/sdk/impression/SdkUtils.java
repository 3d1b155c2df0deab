package com.sdk.impression;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.sdk.imp.webview.MarketAppWebActivity;
import com.sdk.imp.web.Preconditions;
import com.sdk.imp.web.UrlAction;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Various utilities that are used throughout the SDK
 */
public class SdkUtils {

	/**
	 * Decodes a Base64 encoded string
	 * @param input Base64 encoded text to be decoded
	 * @return Decoded string value or empty string
	 */
	public static String decodeBase64(String input)
	{
		// Empty or null input returns "" without decoding. Malformed Base64 throws
		// IllegalArgumentException from Base64.decode to the caller.
		if(TextUtils.isEmpty(input))
		{
			return "";
		}

		// Bytes become a string in the platform default charset.
		return new String(Base64.decode(input.getBytes(), Base64.DEFAULT));
	}

	/**
	 * Returns the video length in whole seconds, or 0 if the file can't be opened or read.
	 */
	public static int getVideoDuration(String source)
	{
		int duration = 0;
		MediaMetadataRetriever retriever = null;
		FileInputStream inputStream = null;

		try
		{
			retriever = new MediaMetadataRetriever();
			inputStream = new FileInputStream(source);

			retriever.setDataSource(inputStream.getFD());
			inputStream.close();

			String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

			// The metadata is in milliseconds and integer division truncates, so "90500" gives 90.
			duration = Math.round(Long.valueOf(time) / 1000);
		}

		catch(Exception ex) { }
		finally
		{
			closeQuietly(inputStream);
			releaseQuietly(retriever);
		}
		return duration;
	}

	public static boolean fileExists(String filePath)
	{
		if(TextUtils.isEmpty(filePath))
		{
			return false;
		}

		File file = new File(filePath);
		// Directories count as missing, so only regular files pass.
		return (file.exists() && !file.isDirectory());
	}

	public static boolean isVastXml(String text)
	{
		// True only for non-empty text holding "VAST" (case-sensitive) that doesn't begin with
		// "http".
		return (!TextUtils.isEmpty(text) && (text.contains("VAST")) && !text.startsWith("http"));
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" on any failure,
	 * including null input.
	 */
	public static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			if(messageDigest != null && messageDigest.length > 0)
			{
				StringBuilder hexString = new StringBuilder();
				for (byte aMessageDigest : messageDigest) {
					hexString.append(String.format("%02x", aMessageDigest));
				}
				return hexString.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Gets the current media volume on the device.
	 *
	 * @param context A context to use to get the audio manager
	 * @return The current media volume or 0 if the service cannot be resolved.
	 */
	public static float getVolume(Context context) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);

		if (audioManager == null) {
			return 0f;
		}

		// This is the raw STREAM_MUSIC index, not a fraction; divide by getMaxVolume for a 0..1
		// level.
		return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Reads from the provided InputStream and writes to the provided OutputStream. Copies until
	 * the end of stream is reached on the InputStream.
	 *
	 * @param in the InputStream to read from
	 * @param out the OutputStream to write to
	 * @throws IOException if either of the provided streams are null or if a problem occurs while
	 * reading or writing
	 */
	public static void copyStream(final InputStream in, final OutputStream out) throws IOException
	{
		if (in == null || out == null)
		{
			throw new IOException("Unable to copy from or to a null stream.");
		}

		// 16 KB chunks. Neither stream is closed here; the caller owns both.
		final byte[] buf = new byte[16384];
		int read;

		while ((read = in.read(buf)) != -1)
		{
			out.write(buf, 0, read);
		}

		out.flush();
	}

	public static void openInBrowser(final Context context, final Uri uri)
			throws Exception
	{
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(uri);

		final String finalMessage = "Final URI to show in browser: " + uri;

			// The URI goes to MarketAppWebActivity with a fixed title, not to an ACTION_VIEW
			// intent.
			MarketAppWebActivity.start(context, uri.toString(), "title");
	}


	/**
	 * Deletes only top-level entries last modified more than expirationPeriod ms ago. A
	 * lastModified of 0 counts as very old.
	 */
	public static void deleteOldFiles(final File saveDir, final long expirationPeriod)
	{
		if (saveDir == null || !saveDir.exists() || saveDir.isFile())
		{
			return;
		}

		final File[] files = saveDir.listFiles();
		if (files != null)
		{
			for (final File file : files)
			{
				if ((System.currentTimeMillis() - file.lastModified()) > expirationPeriod)
				{
					file.delete();
				}
			}
		}
	}
	/**
	 * Order: start the intent if resolvable; otherwise try its browser_fallback_url extra;
	 * otherwise send the user to the market page for the intent's package.
	 */
	public static void openIntent(final Context context, final Intent intent)
			throws Exception
	{
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(intent);

		if(canHandleIntent(context, intent))
		{
			final String errorMessage = "Unable to open intent: " + intent;
			if (!(context instanceof Activity))
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			startIntent(context, intent, errorMessage);
		}
		else
		{
			final String fallbackUrl = intent.getStringExtra(EXTRA_BROWSER_FALLBACK_URL);

			if (!TextUtils.isEmpty(fallbackUrl))
			{
				final Uri fallbackUri = Uri.parse(fallbackUrl);
				final String scheme = fallbackUri.getScheme();

				// http(s) fallbacks open in the in-app web view; any other scheme must resolve on
				// the device.
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				{
					openInBrowser(context, fallbackUri);
				}
				else
				{
					openUri(context, fallbackUri);
				}
			}
			else
			{
				// A market intent that can't resolve has nowhere left to go, so this throws rather
				// than building another market URI.
				if ("market".equalsIgnoreCase(intent.getScheme()))
				{
					final String errorMessage = "Device could not handle neither intent nor market url.\nIntent: " + intent.toString();
					throw new Exception(errorMessage);
				}
				else
				{
					// Attempts to open a market url for the intent's package
					Preconditions.checkNotNull(intent);
					final Uri uri = Uri.parse("market://details?id=" + intent.getPackage());
					openUri(context, uri);
				}
			}
		}
	}


	/**
	 * Returns free bytes for root's filesystem, or 0 if the path can't be queried.
	 */
	public static long getAvailableBytes(File root)
	{
		try
		{
			StatFs stats = new StatFs(root.getAbsolutePath());
			long blockSize;
			long availableBlocks;

			// The long getters exist from API 18. The NoSuchMethodError catch keeps older int
			// getters as a fallback.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				try
				{
					blockSize = stats.getBlockSizeLong();
					availableBlocks = stats.getAvailableBlocksLong();
				}
				catch (NoSuchMethodError e)
				{
					blockSize = stats.getBlockSize();
					availableBlocks = stats.getAvailableBlocks();
				}
			}
			else
			{
				blockSize = stats.getBlockSize();
				availableBlocks = stats.getAvailableBlocks();
			}
			// For example, 1000 blocks of 4096 bytes give 4096000.
			return availableBlocks * blockSize;
		}
		catch (Exception e)
		{
			return 0L;
		}
	}

	/**
	 * Quietly release a media retriever. The input can be null and any exception is swallowed.
	 */
	private static void releaseQuietly(MediaMetadataRetriever retriever)
	{
		try
		{
			if (retriever != null)
			{
				retriever.release();
			}
		}
		catch (Exception e) { }
	}

	/**
	 * Quietly close a closeable resource (e.g. a stream or file). The input
	 * can be null and any IOExceptions will be swallowed.
	 * @param closeable A closeable resource (e.g. a stream or file)
	 */
	public static void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
		{
			return;
		}

		try
		{
			closeable.close();
		}
		catch (IOException e)
		{
			// ignore
		}
	}

	/**
	 * Gets the stream's maximum volume on the device.
	 *
	 * @return The maximum volume for a stream, or 0 if the audio manager could not be resolved.
	 */
	public static float getMaxVolume(Context context)
	{
		final AudioManager audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);

		if (audioManager == null)
		{
			return 0f;
		}

		return (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static boolean canHandleIntent(final Context context, final Intent intent)
	{
		try
		{
			final PackageManager packageManager = context.getPackageManager();
			final List<ResolveInfo> activities = packageManager.
					queryIntentActivities(intent,
							0);
			// Null context, intent or result list is caught as a NullPointerException and reported
			// as unhandled.
			return !activities.isEmpty();
		}
		catch (final NullPointerException npe)
		{
			return false;
		}
	}

	private static final String EXTRA_BROWSER_FALLBACK_URL = "browser_fallback_url";

	/**
	 * Parses a native browser Uri into a view Intent for its 'url' query parameter.
	 *
	 */
	public static Intent parseNativeBrowserIntent(final Uri uri)
			throws Exception
	{
		Preconditions.checkNotNull(uri);

		// Accepts only native-browser URIs with host "navigate" and a "url" query parameter, which
		// becomes an ACTION_VIEW target.
		if (!UrlAction.OPEN_NATIVE_BROWSER.matches(uri))
		{
			throw new Exception("URL does not have mobnativebrowser:// scheme.");
		}
		if (!"navigate".equals(uri.getHost()))
		{
			throw new Exception("URL missing 'navigate' host parameter.");
		}

		final String destinationUrl;

		// Opaque URIs such as "mailto:x" throw UnsupportedOperationException on query access.
		try
		{
			destinationUrl = uri.getQueryParameter("url");
		}
		catch (final UnsupportedOperationException e)
		{
			final String message = "Could not handle url: " + uri;
			throw new Exception("Passed-in URL did not create a hierarchical URI.");
		}

		if (destinationUrl == null)
		{
			throw new Exception("URL missing 'url' query parameter.");
		}

		return new Intent(Intent.ACTION_VIEW, Uri.parse(destinationUrl));
	}


	public static void startIntent(final Context context, final Intent intent, final String errorMessage)
			throws Exception {

		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(intent);

		try {
			Preconditions.checkNotNull(context);
			Preconditions.checkNotNull(intent);

			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			try {
				context.startActivity(intent);
			} catch (final ActivityNotFoundException e) {
				throw new Exception(e);
			}
		}
		catch (final Exception e) {
			// Every failure, including ActivityNotFoundException, is rethrown with errorMessage
			// prefixed.
			throw new Exception(errorMessage + "\n" + e.getMessage());
		}
	}

	public static void openUri(final Context context, final Uri uri)
			throws Exception
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(uri);

		// Checking first ensures the openIntent call below takes its start branch, so openUri and
		// openIntent can't recurse into each other.
		if (!canHandleIntent(context, intent))
		{
			throw new Exception("Could not handle application specific action: " + uri + "\n\t" +
                    "You may be running in the emulator or another device which does not have the required application.");
		}
		openIntent(context, intent);
	}

	public static Bitmap getVideoFrame(String source)
	{
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = null;
		FileInputStream inputStream = null;
		try
		{
			retriever = new MediaMetadataRetriever();
			inputStream = new FileInputStream(source);

			retriever.setDataSource(inputStream.getFD());
			inputStream.close();

			// Tries the frame at time 0 first, then the retriever's default frame. Returns null on
			// any error.
			bitmap = retriever.getFrameAtTime(0L);
			if(bitmap == null)
			{
				bitmap = retriever.getFrameAtTime();
			}
		}

		catch(Exception ex) { }
		finally
		{
			closeQuietly(inputStream);
			releaseQuietly(retriever);
		}
		return bitmap;
	}

	public static String generateRandomId() {
		try {
			Random r = new Random();
			// Range is 10000000 to 109999998, so the result has 8 or 9 digits.
			int randomNumber = r.nextInt(99999999) + 10000000;
			// Commas from grouping are stripped, so "12,345,678" becomes "12345678".
			return NumberFormat.getInstance(Locale.US).format(randomNumber).replace(",", "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
