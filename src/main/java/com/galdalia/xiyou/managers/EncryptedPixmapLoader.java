/*
 * Reads an image file, XORs its first 20 bytes with the hash code of a fixed key string, and
 * decodes the result into a Pixmap.
 */
package com.galdalia.xiyou.managers;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * 游戏加密图片加载器，这里应该将游戏单独加密的图片加载进来
 * 
 * 
 */
public final class EncryptedPixmapLoader {
	private static String key = "examplesoft";
	private static Pixmap pixmap = null;
	private static byte[] bytes = null;

	public static Pixmap loadPixmap(FileHandle file) {
		pixmap = null;
		bytes = null;
		try {
			bytes = file.readBytes();
			int count = 0;
			for (int i = 0; i < bytes.length; i++) {
				count++;
				if (count <= 20) { // 对前20个byte进行异或运算
					// The compound assignment narrows back to byte, so only the low 8 bits of the
					// int hash code change each byte.
					bytes[i] ^= key.hashCode();
				} else {  
					bytes[i] = bytes[i];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pixmap = new Pixmap(bytes, 0, bytes.length);
		return pixmap;
	}
}
