/*
 * Converts dates to and from text for Simple XML serialization using the one SimpleDateFormat
 * passed in, so that formatter's pattern and time zone decide both reading and writing.
 */
package galsavia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.simpleframework.xml.transform.Transform;

public final class DateTransform implements Transform<Date> {
    private final SimpleDateFormat formatter;

    public DateTransform(SimpleDateFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.formatter = format;
    }

    public Date read(String value) throws ParseException {
        Intrinsics.checkNotNullParameter(value, "value");
        Date parsed = this.formatter.parse(value);
        // SimpleDateFormat.parse throws ParseException on text it cannot read, so this check only
        // backs up the non-null result that read must return.
        Intrinsics.checkNotNull(parsed);
        return parsed;
    }

    public String write(Date value) {
        return formatDate(value);
    }

    public String formatDate(Date value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String format = this.formatter.format(value);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
