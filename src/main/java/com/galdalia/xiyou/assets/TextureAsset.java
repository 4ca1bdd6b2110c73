package com.galdalia.xiyou.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.galdalia.xiyou.managers.EncryptedPixmapLoader;

/**
 * A texture made from an encrypted .bin image. Its data decrypts the file again whenever the GL
 * context is lost and the texture is reloaded.
 */
public class TextureAsset extends Texture {

	public TextureAsset(BinTextureData data) {
		super(data);
	}

	public TextureAsset(FileHandle file) {
		this(new BinTextureData(file));
	}

	/**
	 * Managed texture data read through EncryptedPixmapLoader.
	 */
	public static class BinTextureData implements TextureData {
		private final FileHandle file;
		private Pixmap pixmap;
		private int width;
		private int height;
		private Format format;

		public BinTextureData(FileHandle file) {
			this.file = file;
		}

		@Override
		public TextureDataType getType() {
			return TextureDataType.Pixmap;
		}

		@Override
		public boolean isPrepared() {
			return pixmap != null;
		}

		@Override
		public void prepare() {
			if (pixmap != null) {
				return;
			}
			// EncryptedPixmapLoader keeps its work in static fields, so loader threads take turns.
			synchronized (EncryptedPixmapLoader.class) {
				pixmap = EncryptedPixmapLoader.loadPixmap(file);
			}
			width = pixmap.getWidth();
			height = pixmap.getHeight();
			format = pixmap.getFormat();
		}

		@Override
		public Pixmap consumePixmap() {
			Pixmap p = pixmap;
			pixmap = null;
			return p;
		}

		@Override
		public boolean disposePixmap() {
			return true;
		}

		@Override
		public void consumeCustomData(int target) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public Format getFormat() {
			return format;
		}

		@Override
		public boolean useMipMaps() {
			return false;
		}

		@Override
		public boolean isManaged() {
			return true;
		}
	}
}
