/*
 * Produces one device identifier, held in a static field shared by all instances. The first
 * constructor call loads it from SharedPreferences. If none is stored, it derives one from
 * ANDROID_ID or picks a random one, then stores it. getUUIDString works only after a constructor
 * has run.
 */
package com.elrario.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 得出，取不到时随机生成；第一次得到后存在 SharedPreferences 中。
 */
public class DeviceUUIDFactory {
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	private static UUID uuid;

	public DeviceUUIDFactory(Context context) {
		// Double-checked on the class lock so that concurrent first calls create and save the id
		// only once.
		if (uuid == null) {
			synchronized (DeviceUUIDFactory.class) {
				if (uuid == null) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
						try {
							// Name-based UUID, so the same ANDROID_ID always maps to the same
							// UUID. A null id or the one excluded value gets a random UUID
							// instead.
							uuid = androidId != null && !"9774d56d682e549c".equals(androidId)
									? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
						} catch (UnsupportedEncodingException e) {
							uuid = UUID.randomUUID();
						}
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public String getUUIDString() {
		return uuid.toString();
	}
}
