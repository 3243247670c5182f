package app.util2;

import util.StringDecoder;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>Handles the conversion between Java dates and ISO 8601 date-time
 * strings. Both directions are supported:</p>
 * <ul>
 * <li>{@link #parse(String, ParsePosition)} accepts a date with optional
 * separators, an optional time with optional seconds and fraction of a
 * second, and a time zone indicator given as 'Z' or as an offset.</li>
 * <li>{@link #format(Date)} produces a date-time string without
 * milliseconds in the UTC time zone, which is written as 'Z'.</li>
 * </ul>
 */
public class Iso8601Formatter
{
	/** The time zone string constant for UTC times. */
	private final static String utcId = StringDecoder.decode(new byte[]{}, "");
	/** The time zone for UTC times. */
	private final static TimeZone utcZone =
		TimeZone.getTimeZone(StringDecoder.decode(new byte[]{}, ""));

	/**
	 * 指定された位置から数字をスキップし、最初の数字以外の文字の位置を返す。
	 * 
	 * Returns the index of the first non-digit character at or after the
	 * specified position, or the length of the string if there is none.
	 * 
	 * @param s 対象となる文字列。
	 * @param startA 数字としてスキップの開始のインデックス。
	 * @return 数字以外の文字のインデックスを返す。
	 */
	private static int skipDigits(String s, final int startA)
	{
		int start = startA;
		for (; start < s.length(); start++) {
			final char c = s.charAt(start);
			if (c < '0' || c > '9') {
				break;
			}
		}
		return start;
	}

	/**
	 * Converts a Java {@link Date} to an ISO 8601 date-time string in the
	 * UTC time zone.
	 * 
	 * @param date
	 *            Java日付。
	 * @param millis
	 *            ミリ秒を入れるか否か。
	 * 
	 * @return ISO8601形式の日付。
	 */
	public static String formatDate(final Date date, final boolean millis)
	{
		return formatDateInZone(date, millis, utcZone);
	}

	/**
	 * ビルダーへ数値を桁数を指定してゼロ埋めして挿入する。
	 * 
	 * 桁数が少ない場合は前方にゼロ埋めして、だと、8月を08月と表示。
	 * 表示させるための細工。
	 * 
	 * @param builder 挿入先
	 * @param value 挿入値
	 * @param width 表示桁数
	 */
	private static void appendPadded(StringBuilder builder, int value, int width)
	{
		final String number = Integer.toString(value);
		width -= number.length();
		for (; width > 0; width--) {
			builder.append('0');
		}
		builder.append(number);
	}

	/**
	 * 特定文字の位置なら真を返す。
	 * 
	 * Returns true if the string in the specified position is the same as
	 * the character. Note that if the index is past the end of the string
	 * this method simply returns false.
	 * 
	 * @param s
	 *            文字列。
	 * @param start
	 *            開始インデックス。
	 * @param ch
	 *            文字。
	 * 
	 * @return 特定文字の位置なら真。
	 */
	private static boolean matchesChar(final String s, final int start,
		final char ch)
	{
		return start < s.length() && s.charAt(start) == ch;
	}

	/**
	 * ISO8601形式の日付を取得する。
	 * 
	 * Returns the specified date as an ISO 8601 string in the UTC time
	 * zone, without milliseconds. The time zone is represented as 'Z'.
	 * 
	 * Java日付をISO8601形式の日付文字列に変換して戻す。
	 * 
	 * @param date
	 *            Java日付。
	 * 
	 * @return ISO8601形式の日付。
	 */
	public static String format(final Date date)
	{
		return formatDateInZone(date, false, utcZone);
	}

	/**
	 * Parses the specified date string as an ISO 8601 format date
	 * representation. If the string is not valid, a {@link
	 * ParseException} is thrown.
	 * 
	 * ISO8601形式のテキストをJava日付に変換して戻す。
	 * 
	 * @param text
	 *            日付文字列（ISO8601形式）。
	 * @param position
	 *            変換を開始する文字位置。
	 * 
	 * @return Java日付。
	 */
	public static Date parse(final String text, final ParsePosition position)
		throws ParseException
	{
		Exception failure;
		try {
			int start = position.getIndex();

			// Read the year and an optional '-' separator
			final int year = parseDigits(text, start, start += 4);

			if (matchesChar(text, start, '-')) {
				start++;
			}

			// Read the month and an optional '-' separator
			final int month = parseDigits(text, start, start += 2);

			if (matchesChar(text, start, '-')) {
				start++;
			}

			// Read the day of the month
			final int day = parseDigits(text, start, start += 2);

			// Optional 'T' separator before the time part
			final boolean hasTime = matchesChar(text, start, 'T');

			// Date only: use a calendar in the default time zone
			if (!hasTime && text.length() <= start) {
				final Calendar calendar =
					new GregorianCalendar(year, month - 1, day);
				position.setIndex(start);
				return calendar.getTime();
			}

			// Default values
			int hour = 0, minute = 0, second = 0, millis = 0;

			if (hasTime) {
				// Read the hour and optional ':' separator
				start++;
				hour =
					parseDigits(text, start, start += 2);

				if (matchesChar(text, start, ':')) {
					start++;
				}

				// Read the minute and the optional ':' separator
				minute =
					parseDigits(text, start, start += 2);

				if (matchesChar(text, start, ':')) {
					start++;
				}

				// If there is a second component, read it plus millis
				// if present
				if (text.length() > start) {
					final char ch = text.charAt(start);
					if (!(ch == 'Z' || ch == '+' || ch == '-')) {
						// Read seconds; values from 60 to 62 are
						// clamped to 59
						second =
							parseDigits(text, start, start += 2);
						if (second > 59 && second < 63) {
							second = 59;
						}

						// If there is a fraction of seconds,
						// read up to 3 digits of it and convert it to
						// a millisecond value. All fraction digits
						// are consumed.
						if (matchesChar(text, start, '.')) {
							final int fractionStart = ++start;
							start = skipDigits(text, fractionStart + 1);
							final int fractionEnd =
								Math.min(start, fractionStart + 3);
							millis = parseDigits(text, fractionStart,
								fractionEnd);

							switch (fractionEnd - fractionStart) {
							case 1:
								// only one digit
								millis *= 100;
								break;
							case 2:
								millis *= 10;
								break;
							default:
								// already 3 digits
								break;
							}
						}
					}
				}
			}

			// The time zone that the date is in
			TimeZone zone;

			// Check for the time zone identifier
			if (text.length() <= start) {
				throw new IllegalArgumentException(
					StringDecoder.decode(new byte[]{}, ""));
			}

			// Read the time zone identifier, either as 'Z' for
			// UTC, or as a time zone offset
			final char c = text.charAt(start);
			if (c == 'Z') {
				zone = utcZone;
				start++;
			} else if (c == '+' || c == '-') {
				// If it starts with a '+' or a '-', it is
				// a time zone offset, which is looked up as
				// a time zone id
				String iso = text.substring(start);
				if (iso.length() < 5) {
					// Pads a short offset
					iso += StringDecoder.decode(new byte[]{}, "");
				}

				start += iso.length();

				if (StringDecoder.decode(new byte[]{}, "").equals(iso)
					|| StringDecoder.decode(new byte[]{}, "").equals(iso)) {
					zone = utcZone;
				} else {
					// Qualifies the offset as a time zone id
					iso = StringDecoder.decode(new byte[]{}, "") + iso;

					// Get the time zone and compare the IDs
					zone = TimeZone.getTimeZone(iso);
					final String id = zone.getID();
					if (!id.equals(iso) &&
						!id.replace(StringDecoder.decode(new byte[]{}, ""), "").equals(iso)) {
						throw new IndexOutOfBoundsException(
							StringDecoder.decode(new byte[]{}, "") +
								iso + StringDecoder.decode(new byte[]{}, "") + zone.getID());
					}
				}
			} else {
				// Any other character is not a valid time zone
				// indicator
				throw new IndexOutOfBoundsException(
					StringDecoder.decode(new byte[]{}, "") + c +
					StringDecoder.decode(new byte[]{}, ""));
			}

			// Instantiate the calendar at the extracted
			// time zone and make it strict
			final GregorianCalendar calendar =
				new GregorianCalendar(zone);
			calendar.setLenient(false);

			// Set the components on the calendar
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, second);
			calendar.set(Calendar.MILLISECOND, millis);

			// Read the date using this calendar to
			// do everything for us
			position.setIndex(start);
			return calendar.getTime();

		} catch (final NumberFormatException exception) {
			failure = exception;
		} catch (final IndexOutOfBoundsException exception) {
			failure = exception;
		} catch (final IllegalArgumentException exception) {
			failure = exception;
		}

		// Bubble up as parse problem
		final String input = text == null ? null : "" + text + "";
		final String message = failure.getMessage();
		final String detail = message == null || message.isEmpty()
			? StringDecoder.decode(new byte[]{}, "") + failure.getClass().getName()
				+ StringDecoder.decode(new byte[]{}, "")
			: message;
		ParseException parseException =
			new ParseException(StringDecoder.decode(new byte[]{}, "") + input
				+ StringDecoder.decode(new byte[]{}, "") + detail,
				position.getIndex());
		parseException.initCause(failure);
		throw parseException;
	}

	/**
	 * Returns the non-negative value arising from parsing the decimal
	 * digits in the specified range. An empty range gives <code>0</code>.
	 * 
	 * @param text
	 *            the text to parse digits from.
	 * @param start
	 *            where scanning for digits starts.
	 * @param end
	 *            where scanning for digits ends.
	 * @return positive number
	 * @throws NumberFormatException
	 *             if the range is out of bounds or holds a non-digit.
	 */
	private static int parseDigits(final String text, final int start,
		final int end)
		throws NumberFormatException
	{
		if (start < 0 || end > text.length() || start > end) {
			throw new NumberFormatException(text);
		}

		// Starts digit parsing from the most significant digit to the
		// last. This is done through negative digit multiplication to
		// avoid overflow for -2^31.
		int i;
		int digit;
		int result = 0;
		if (start < end) {
			i = start + 1;
			digit = Character.digit(text.charAt(start), 10);

			if (digit >= 0) { // valid first digit
				result = -digit;
			} else { // illegal character
				throw new NumberFormatException(
					StringDecoder.decode(new byte[]{}, "")
					+ text.substring(start, end));
			}
		} else { // Empty range of digits, from same start to end value
			i = start;
		}

		// Parse the rest of the digits, accumulating a negative result
		while (i < end) {
			digit = Character.digit(text.charAt(i++), 10);

			if (digit >= 0) { // valid digit
				result = 10 * result - digit;
			} else { // illegal character
				throw new NumberFormatException(
					StringDecoder.decode(new byte[]{}, "")
					+ text.substring(start, end));
			}
		}

		return -result; // because result must be negative
	}

	/**
	 * Returns the specified date as an ISO 8601 string in the specified
	 * time zone. A zero offset is represented as 'Z', any other offset
	 * as a signed hours and minutes value.
	 * 
	 * Java日付をISO8601形式の日付文字列に変換して戻す。
	 * 
	 * @param date
	 *            Java日付。
	 * @param millseconds
	 *            ミリ秒を変換するか否か。
	 * @param timezone
	 *            タイムゾーン。
	 * 
	 * @return ISO8601形式の日付文字列。
	 */
	public static String formatDateInZone(final Date date,
		final boolean millseconds,
		final TimeZone timezone)
	{
		final Calendar calendar =
			new GregorianCalendar(timezone, Locale.US);
		calendar.setTime(date);

		// 初期値指定
		final char zulu = 'Z';
		final char date_time_sep = 'T';
		final char time_sep = ':';
		final char date_sep = '-';
		final char positive = '+';
		final char negative = '-';

		final int size =
			StringDecoder.decode(new byte[]{}, "").length() +
				(millseconds ? StringDecoder.decode(new byte[]{}, "").length() : 0) +
				(timezone.getRawOffset() == (0)
					? StringDecoder.decode(new byte[]{}, "")
					: StringDecoder.decode(new byte[]{}, "")).length();

		final StringBuilder result = new StringBuilder(size);

		// Write the date
		appendPadded(result,
			calendar.get(Calendar.YEAR),
			StringDecoder.decode(new byte[]{}, "").length());

		result.append(date_sep);

		// Java Date月は0-11なので+1
		appendPadded(result,
			calendar.get(Calendar.MONTH) + 1,
			StringDecoder.decode(new byte[]{}, "").length());

		result.append(date_sep);

		appendPadded(result,
			calendar.get(Calendar.DAY_OF_MONTH),
			StringDecoder.decode(new byte[]{}, "").length());

		result.append(date_time_sep);

		// Write the time
		appendPadded(result,
			calendar.get(Calendar.HOUR_OF_DAY),
			StringDecoder.decode(new byte[]{}, "").length());

		result.append(time_sep);

		appendPadded(result,
			calendar.get(Calendar.MINUTE),
			StringDecoder.decode(new byte[]{}, "").length());

		result.append(time_sep);

		appendPadded(result,
			calendar.get(Calendar.SECOND),
			StringDecoder.decode(new byte[]{}, "").length());

		if (millseconds) {
			// Write in units of milliseconds
			result.append('.');

			appendPadded(result,
				calendar.get(Calendar.MILLISECOND),
				StringDecoder.decode(new byte[]{}, "").length());
		}

		// Check the time zone offset; if not zero, write it as a
		// signed hours:minutes value, otherwise write 'Z'
		final int timeZoneOffset = timezone
			.getOffset(calendar.getTimeInMillis());

		if (timeZoneOffset != 0) {
			int hours = Math.abs((timeZoneOffset / 60000) / 60);
			int minutes = Math.abs((timeZoneOffset / 60000) % 60);

			result.append(timeZoneOffset < 0 ? negative : positive);

			appendPadded(result, hours,
				StringDecoder.decode(new byte[]{}, "").length());

			result.append(time_sep);

			appendPadded(result, minutes,
				StringDecoder.decode(new byte[]{}, "").length());
		} else {
			result.append(zulu);
		}

		return result.toString();
	}
}
