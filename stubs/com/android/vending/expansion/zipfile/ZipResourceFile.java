// Stand-in for the APK expansion zip library's reader: it reads a zip's central directory and
// hands out AssetFileDescriptors (file, offset, length) of stored, uncompressed entries, as
// Android's media players need for files inside an expansion zip.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Indexes one or more zips by entry name. It scans the last 65,557 bytes backwards for the
 * end-of-central-directory record, walks the central directory that record points to, and reads
 * each entry's 30-byte local header, because the data start after that header's own name and extra
 * fields. A later patch file replaces entries of the same name, and getAssetFileDescriptor opens
 * whichever zip holds the entry.
 */
public class ZipResourceFile {
	private static final int END_OF_CENTRAL_DIR_SIGNATURE = 0x06054b50;
	private static final int CENTRAL_DIR_SIGNATURE = 0x02014b50;
	private static final int LOCAL_HEADER_LENGTH = 30;
	private static final int STORED = 0;

	public static final class ZipEntryRO {
		public final File mFile;
		public final String mFileName;
		public final int mMethod;
		public final long mCompressedLength;
		public final long mUncompressedLength;
		public final long mOffset;

		ZipEntryRO(File file, String fileName, int method, long compressedLength, long uncompressedLength, long offset) {
			mFile = file;
			mFileName = fileName;
			mMethod = method;
			mCompressedLength = compressedLength;
			mUncompressedLength = uncompressedLength;
			mOffset = offset;
		}
	}

	private final Map<String, ZipEntryRO> mEntries = new LinkedHashMap<String, ZipEntryRO>();

	public ZipResourceFile(String zipFileName) throws IOException {
		addPatchFile(zipFileName);
	}

	/** Reads another zip; its entries replace those of the same name. */
	void addPatchFile(String zipFileName) throws IOException {
		File file = new File(zipFileName);
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			long length = raf.length();
			int tailLength = (int) Math.min(length, 22 + 65535);
			ByteBuffer tail = read(raf, length - tailLength, tailLength);
			int eocd = -1;
			for (int i = tailLength - 22; i >= 0; i--) {
				if (tail.getInt(i) == END_OF_CENTRAL_DIR_SIGNATURE) {
					eocd = i;
					break;
				}
			}
			if (eocd < 0) {
				throw new IOException("Not a zip file: " + zipFileName);
			}
			int count = tail.getShort(eocd + 10) & 0xffff;
			long dirSize = tail.getInt(eocd + 12) & 0xffffffffL;
			long dirOffset = tail.getInt(eocd + 16) & 0xffffffffL;
			ByteBuffer dir = read(raf, dirOffset, (int) dirSize);
			int pos = 0;
			for (int i = 0; i < count; i++) {
				if (dir.getInt(pos) != CENTRAL_DIR_SIGNATURE) {
					throw new IOException("Bad central directory in " + zipFileName);
				}
				int method = dir.getShort(pos + 10) & 0xffff;
				long compressed = dir.getInt(pos + 20) & 0xffffffffL;
				long uncompressed = dir.getInt(pos + 24) & 0xffffffffL;
				int nameLength = dir.getShort(pos + 28) & 0xffff;
				int extraLength = dir.getShort(pos + 30) & 0xffff;
				int commentLength = dir.getShort(pos + 32) & 0xffff;
				long localHeader = dir.getInt(pos + 42) & 0xffffffffL;
				byte[] name = new byte[nameLength];
				dir.position(pos + 46);
				dir.get(name);
				ByteBuffer local = read(raf, localHeader, LOCAL_HEADER_LENGTH);
				long dataOffset = localHeader + LOCAL_HEADER_LENGTH + (local.getShort(26) & 0xffff) + (local.getShort(28) & 0xffff);
				String fileName = new String(name, StandardCharsets.UTF_8);
				mEntries.put(fileName, new ZipEntryRO(file, fileName, method, compressed, uncompressed, dataOffset));
				pos += 46 + nameLength + extraLength + commentLength;
			}
		}
	}

	private static ByteBuffer read(RandomAccessFile raf, long offset, int length) throws IOException {
		byte[] bytes = new byte[length];
		raf.seek(offset);
		raf.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public ZipEntryRO[] getAllEntries() {
		return mEntries.values().toArray(new ZipEntryRO[0]);
	}

	/** A descriptor of a stored entry's bytes; null for a missing or compressed entry. */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		ZipEntryRO entry = mEntries.get(assetPath);
		if (entry == null || entry.mMethod != STORED) {
			return null;
		}
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.mFile, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.mOffset, entry.mUncompressedLength);
		} catch (IOException e) {
			return null;
		}
	}
}
