/*
 * Finds the province, city and area code of a mobile number using resource files bundled with the
 * class. checkNumber first checks that the number has at least seven digits and starts with 13. It
 * then calls findRecordIndex, which maps the following digits to a record number, and loadRegion,
 * which reads that record from resource "c". Results and any error text are left in the public
 * fields. Callers therefore set the number, call checkNumber, and then read those fields.
 */
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 手机号码信息
 */
public class PhoneNumberInfo {
	/**
	 * 手机号码
	 */
	public String number;
	public String message;
	/**
	 * 省份
	 */
	public String province;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 区号
	 */
	public String areaCode;

	/**
	 * Rows are chosen by the third digit and columns by the fourth. Each entry is a byte offset
	 * into the resource named by the third digit, and the next column gives the end of that slice.
	 * For example, row 0, column 0 covers bytes 0 to 1260, which is 315 four-byte records. Equal
	 * neighbours, as in row 4, give zero records.
	 */
	private static final short[][] regionTable = { { 0,
					1260, 2584, 4052, 5592, 7004, 7672, 8404, 8912,
					10700, 12400 }, { 0, 2004, 3616, 4564, 6228,
					7036, 8608, 9580, 11160, 12324, 14004 }, { 0,
					1676, 2860, 2860, 4376, 4856, 4856, 4856, 4856,
					4856, 4856 }, { 0, 2272, 3712, 5996, 7640, 9332,
					11300, 13156, 14360, 16352, 18612 }, { 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 2232, 4044,
					4424, 4656, 5316, 6376, 6948, 7476, 7960, 8508 },
			{ 0, 2000, 4144, 6264, 7616, 9580, 11392, 12776,
					14132, 15240, 16300 }, { 0, 2320, 2388, 2808,
					2816, 2816, 3372, 3976, 4404, 5584, 6152 }, { 0,
					1748, 2000, 2292, 2816, 3512, 3916, 4440, 4752,
					5128, 5864 }, { 0, 2276, 2452, 2904, 3468,
					4248, 4740, 5100, 5516, 6132, 6808 } };

	public PhoneNumberInfo(String num) {
		this.setNumber(num);
	}

	/**
	 * Clears province, city and message so no text from an earlier lookup remains.
	 */
	public void setNumber(String num) {
		this.number = num;
		this.province = "";
		this.city = "";
		this.message = "";
	}

	/**
	 * Returns 0 on success and 1 otherwise. Any exception from parsing or from reading a resource
	 * is swallowed and reported as 查无此号.
	 */
	public int checkNumber() {
		// 手机号码长度至少为7位，以13开头
		if (number.length() < 7) {
			message = "号码位数太少";
			return 1;
		} else if (!this.number.substring(0, 2).equals("13")) {
			message = "查无此号";
			return 1;
		} else {
			try {
				int index = findRecordIndex();
				if (index >= 0) {
					// 找到区号所在的记录
					this.loadRegion(index);
					return 0;
				} else if (index == -2) {
					// 该号码段需要输入8位号码
					message = "该号段需输8位号码";
					return 1;
				}
			} catch (Exception ex) {
			}
			message = "查无此号";
			return 1;
		}
	}

	/**
	 * 查找手机号码归属地在城市索引文件中的记录号。
	 * @return   -1 号码未找到
	 *           -2 号码长度小于8
	 *           从 0 开始的记录号
	 * @throws Exception
	 */
	private int findRecordIndex() throws Exception {
		int rtnval = -1; // 默认为未找到
		int[] b = new int[4];
		InputStream is;
		// 下面找到它的区号所在记录号
		// 号段表中的号码
		if ("50092 50097 51435 63068 63069 63433 63435 63443 63445 70443 70445 70446 70970 70993 80443 80445 80998 84333 90367 90445 90447 90467 90468 90488 90972 94334 94338 94353".indexOf(
						number.substring(2, 7)) >= 0) {
			if (this.number.length() < 8) {
				// 该号段需要输入8位号码
				return -2;
			}
			// In these listed segments, digits three to eight are matched against ranges in
			// resource "s".
			int k = Integer.parseInt(
							this.number.substring(2, 8));
			is = this.getClass().getResourceAsStream("s");
			// 号段表每条记录10个字节：6位起始号、1位号段长度、3位缩略索引号。
			byte[] buffer = new byte[10];
			while (is.read(buffer) > 0) {
				int start = Integer.parseInt(
								new String(buffer, 0, 6).trim());
				int len = Integer.parseInt(
								new String(buffer, 6, 1).trim());
				// A record covers start up to start+len-1; for example, start 123450 with len 5
				// matches 123450 to 123454. If the stream ends without a match, -1 is returned.
				if (k < (start + len) & k >= start) {
					// 找到了缩略索引号
					rtnval = Integer.parseInt(
									new String(buffer, 7, 3).trim());
					break;
				}
			}
		} else {
			// For example, 1351234567 gives i=5, j=1 and k=234.
			int i = Integer.parseInt(this.number.substring(2, 3)); // 2段号码
			int j = Integer.parseInt(this.number.substring(3, 4)); // 3段号码
			int k = Integer.parseInt(this.number.substring(4, 7)); // 4-6段号码
			byte[] buffer = new byte[4];
			// 号码不在号段表中，在索引表中顺序查找。
			is = this.getClass().getResourceAsStream(
							this.number.substring(2, 3));
			is.skip(regionTable[i][j]);
			// 下面计算索引表的记录数
			int count = (regionTable[i][j + 1]
							- regionTable[i][j]) / 4;
			for (int m = 0; m < count; m++) {
				is.read(buffer);
				for (int n = 0; n < 4; n++) {
					// Java bytes are signed, so negative values are shifted into the 0–255 range.
					b[n] = buffer[n];
					if (b[n] < 0) {
						b[n] = 256 + b[n];
					}
				}
				// Bits 0–1 of b[3] become bits 8–9 of the start, and bits 2–3 become bits 8–9 of
				// the length. For example, bytes 10, 5, 7, 21 give start 266, length 261 and
				// record 263.
				b[0] = b[0] + ((b[3] & 3) << 8);
				b[1] = b[1] + ((b[3] & 12) << 6);
				// The scan stops at the first record whose end is above k, which relies on records
				// being in ascending order. If k lies below that record's start, it falls in a gap
				// and -1 is kept.
				if (k < (b[0] + b[1])) {
					if (k >= b[0]) {
						rtnval = b[2] + ((b[3] & 48) << 4);
					}
					break;
				}
			}
		}
		is.close();
		return rtnval;
	}

	/**
	 * 加载城市缩略索引表指定记录的省份、城市、区号。
	 * @param i 一级索引号。
	 * @throws Exception
	 */
	private void loadRegion(int i) throws Exception {
		DataInputStream dis = new DataInputStream(
				this.getClass().getResourceAsStream("c"));
		char[] cb = new char[7];
		// 一级索引表每条记录占16个字节：7个Unicode字符（省份3个、城市4个），其后2个字节为区号数值。
		// 区号左边的0未存储，读取后补上。
		// 跳过i条记录
		dis.skipBytes(i * 16);
		for (int n = 0; n < 7; n++) {
			cb[n] = dis.readChar();
		}
		this.province = new String(cb, 0, 3); // 字串第0至2位
		this.city = new String(cb, 3, 4); // 字串第3至6（占4位）
		// readShort is signed. Prepending '0' restores the leading zero that is not stored; for
		// example, a stored 10 gives "010".
		this.areaCode = '0' + Integer.toString(dis.readShort());
		dis.close();
	}
}
