/*
 * Keeps a configuration XML as DeviceList/list.xml on external storage, and starts its native side
 * in the constructor. The XML is read back as one string and written from raw bytes. The directory
 * path is built once per instance from the external storage directory, and both file methods catch
 * their I/O errors and print them.
 */
package com.melsatra.jnisdk;

import android.os.Environment;

import com.fenvoVel.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface
{
	/**
	 * Field initializers run before the constructor body, so the path is fixed before
	 * nativeInitUIInterface is called.
	 */
	private final String xmlPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/DeviceList/";

	public native void nativeInitUIInterface();

	public LibUIInterface()
	{
		nativeInitUIInterface();
	}

	public String javaUIGetConfigureXml()
	{
		String result = "";
		try
		{
			File infoFile = new File(xmlPath + "list.xml");
			// A missing file gives "". An IOException during the read also leaves result as "",
			// since result is set only after the whole file has been read.
			if (!infoFile.exists())
			{
				return "";
			}
			FileInputStream fis = new FileInputStream(infoFile);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
			byte[] buffer = new byte[2048];
			int len = -1;
			while ((len = fis.read(buffer)) != -1)
			{
				baos.write(buffer, 0, len);
			}
			fis.close();
			byte[] infoBuffer = baos.toByteArray();
			// Bytes are decoded with the platform default charset.
			result = new String(infoBuffer);
			baos.flush();
			baos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		LogUtils.i("LibUIInterface.class->javaUIGetConfigureXml()->result:" + result);
		return result;
	}

	public void javaUIInterfaceFinish()
	{
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceFinish");
	}

	public boolean javaUIInterfaceInit()
	{
		LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceInit");
		// Only logs and returns false in every case.
		return false;
	}

	public boolean javaUISetConfigureXml(byte[] buffer, int len)
	{
		LogUtils.i("LibUIInterface.class->javaUISetConfigureXml()->len:" + len + ",srt3:"
				+ new String(buffer));
		try
		{
			File dir = new File(xmlPath);
			File file = new File(xmlPath + "list.xml");
			if (!dir.exists())
			{
				boolean created = dir.mkdirs();
				LogUtils.i("LibUIInterface.class->javaUISetConfigureXml()->create directory:"
						+ created);
			}
			if (file.createNewFile())
			{
				LogUtils.i("LibUIInterface.class->javaUISetConfigureXml()->createNewFile success");
			}
			// Opening the stream truncates an existing file, so each call replaces its content.
			// The whole buffer is written, and len is used only in the log line.
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(buffer);
			bos.flush();
			bos.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
