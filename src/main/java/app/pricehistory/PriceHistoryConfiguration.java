/*
 * Parcelable settings for the price history screen: a day limit, a locale, a currency and a list
 * of charts. Each chart pairs a ChartConfiguration (a name and a color resource id) with a list of
 * Parcelable price histories. writeToParcel and each creator's createFromParcel must read and
 * write fields in exactly the same order, because a Parcel has no field names. The outer object
 * delegates each chart to ChartData, which delegates its header to ChartConfiguration, so the byte
 * layout nests the same way. Equality and hash codes compare all fields, including list contents.
 */
package app.pricehistory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class PriceHistoryConfiguration implements Parcelable {
    /**
     * Rebuilds the configuration in the order writeToParcel wrote it: day limit, locale, currency,
     * chart count, then each chart.
     */
    public static final class PriceHistoryConfigurationCreator implements Parcelable.Creator {
        @Override
        public final PriceHistoryConfiguration createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            // The locale is stored with writeSerializable, so it has to be read back with
            // readSerializable and cast.
            Object readSerializable = parcel.readSerializable();
            Locale locale2 = (Locale)readSerializable;
            String string = parcel.readString();
            final int chartCount = parcel.readInt();
            final ArrayList chartsData = new ArrayList(chartCount);
            // The count written before the charts tells the reader how many ChartData records
            // follow; an empty list is written as count 0 and yields an empty list here.
            for (int index = 0; index != chartCount; index++) {
                chartsData.add(PriceHistoryConfiguration.ChartData.CREATOR.createFromParcel(parcel));
            }
            PriceHistoryConfiguration obj = new PriceHistoryConfiguration(readInt, locale2, string, chartsData);
            return obj;
        }

        @Override
        public final PriceHistoryConfiguration[] newArray(int size) {
            return new PriceHistoryConfiguration[size];
        }
    }
    public static final Parcelable.Creator<PriceHistoryConfiguration> CREATOR = new PriceHistoryConfiguration.PriceHistoryConfigurationCreator();

    /**
     * The name and color resource id that describe one chart's appearance.
     */
    public static final class ChartConfiguration implements Parcelable {
        public static final class ChartConfigurationCreator implements Parcelable.Creator {
            @Override
            public final PriceHistoryConfiguration.ChartConfiguration createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The name is read before the color id, matching writeToParcel.
                PriceHistoryConfiguration.ChartConfiguration obj = new PriceHistoryConfiguration.ChartConfiguration(parcel.readString(), parcel.readInt());
                return obj;
            }

            @Override
            public final PriceHistoryConfiguration.ChartConfiguration[] newArray(int size) {
                return new PriceHistoryConfiguration.ChartConfiguration[size];
            }
        }
        public static final Parcelable.Creator<PriceHistoryConfiguration.ChartConfiguration> CREATOR = new PriceHistoryConfiguration.ChartConfiguration.ChartConfigurationCreator();
        private final int colorResId;
        private final String name;

        public ChartConfiguration(String name, int colorResId) {
            super();
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
            this.colorResId = colorResId;
        }

        public final int getColorResId() {
            return this.colorResId;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PriceHistoryConfiguration.ChartConfiguration)) {
                return false;
            }
            PriceHistoryConfiguration.ChartConfiguration configuration = (PriceHistoryConfiguration.ChartConfiguration) other;
            if (!Intrinsics.areEqual(this.name, configuration.name)) {
                return false;
            }
            return this.colorResId == configuration.colorResId;
        }

        @Override
        public final int hashCode() {
            // For example, a name whose hash is 97 and a colorResId of 5 give 97 * 31 + 5 = 3012.
            return (this.name.hashCode() * 31) + this.colorResId;
        }

        @Override
        public final String toString() {
            String str2 = "ChartConfiguration(name=" + this.name + ", colorResId=" + this.colorResId + ')';
            return str2;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeString(this.name);
            out.writeInt(this.colorResId);
        }
    }

    /**
     * One chart: its configuration followed by the price histories it plots.
     */
    public static final class ChartData implements Parcelable {
        public static final class ChartDataCreator implements Parcelable.Creator {
            @Override
            public final PriceHistoryConfiguration.ChartData createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The configuration's fields come first in the parcel, so they are read before the
                // history count.
                PriceHistoryConfiguration.ChartConfiguration chartConfiguration = PriceHistoryConfiguration.ChartConfiguration.CREATOR.createFromParcel(parcel);
                final int historyCount = parcel.readInt();
                final ArrayList priceHistories = new ArrayList(historyCount);
                for (int i = 0; i != historyCount; i++) {
                    // Each history was written with writeParcelable, which stores its class; the
                    // ChartData class loader is used to find that class when reading.
                    priceHistories.add(parcel.readParcelable(PriceHistoryConfiguration.ChartData.class.getClassLoader()));
                }
                PriceHistoryConfiguration.ChartData obj = new PriceHistoryConfiguration.ChartData(chartConfiguration, priceHistories);
                return obj;
            }

            @Override
            public final PriceHistoryConfiguration.ChartData[] newArray(int size) {
                return new PriceHistoryConfiguration.ChartData[size];
            }
        }
        public static final Parcelable.Creator<PriceHistoryConfiguration.ChartData> CREATOR = new PriceHistoryConfiguration.ChartData.ChartDataCreator();
        private final PriceHistoryConfiguration.ChartConfiguration configuration;
        /**
         * Elements are expected to be Parcelable, because writeToParcel casts them to Parcelable
         * when writing.
         */
        private final ArrayList priceHistories;

        public ChartData(PriceHistoryConfiguration.ChartConfiguration configuration, ArrayList priceHistories) {
            super();
            Intrinsics.checkNotNullParameter(configuration, "configuration");
            Intrinsics.checkNotNullParameter(priceHistories, "priceHistories");
            this.configuration = configuration;
            this.priceHistories = priceHistories;
        }

        public final PriceHistoryConfiguration.ChartConfiguration getConfiguration() {
            return this.configuration;
        }

        public final ArrayList getPriceHistories() {
            return this.priceHistories;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PriceHistoryConfiguration.ChartData)) {
                return false;
            }
            PriceHistoryConfiguration.ChartData chartData = (PriceHistoryConfiguration.ChartData) other;
            if (!Intrinsics.areEqual(this.configuration, chartData.configuration)) {
                return false;
            }
            // ArrayList equality compares elements in order, so this relies on the histories' own
            // equals.
            if (!Intrinsics.areEqual(this.priceHistories, chartData.priceHistories)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return (this.configuration.hashCode() * 31) + this.priceHistories.hashCode();
        }

        @Override
        public final String toString() {
            String str2 = "ChartData(configuration=" + this.configuration + ", priceHistories=" + this.priceHistories + ')';
            return str2;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The configuration is written inline rather than as a Parcelable, so the reader calls
            // its creator directly instead of readParcelable.
            this.configuration.writeToParcel(out, flags);
            // The size goes before the elements so the creator knows how many to read.
            out.writeInt(this.priceHistories.size());
            for (Parcelable next : (ArrayList<Parcelable>) this.priceHistories) {
                out.writeParcelable(next, flags);
            }
        }
    }

    private final ArrayList chartData;
    private final String currency;
    private final Locale locale;
    private final int maxDaysToDisplay;

    public PriceHistoryConfiguration(int maxDaysToDisplay, Locale locale, String currency, ArrayList chartData) {
        super();
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(chartData, "chartData");
        this.maxDaysToDisplay = maxDaysToDisplay;
        this.locale = locale;
        this.currency = currency;
        this.chartData = chartData;
    }

    public final ArrayList getChartData() {
        return this.chartData;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final Locale getLocale() {
        return this.locale;
    }

    public final int getMaxDaysToDisplay() {
        return this.maxDaysToDisplay;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PriceHistoryConfiguration)) {
            return false;
        }
        PriceHistoryConfiguration configuration = (PriceHistoryConfiguration) other;
        if (this.maxDaysToDisplay != configuration.maxDaysToDisplay) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locale, configuration.locale)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, configuration.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chartData, configuration.chartData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; for example, with
        // maxDaysToDisplay 2 the first step is 2 * 31 plus the locale's hash.
        return ((this.maxDaysToDisplay * 31 + this.locale.hashCode()) * 31 + this.currency.hashCode()) * 31 + this.chartData.hashCode();
    }

    @Override
    public final String toString() {
        String str2 = "PriceHistoryConfiguration(maxDaysToDisplay=" + this.maxDaysToDisplay + ", locale=" + this.locale + ", currency=" + this.currency + ", chartData=" + this.chartData + ')';
        return str2;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here must match createFromParcel: day limit, locale, currency, chart
        // count, then each chart.
        out.writeInt(this.maxDaysToDisplay);
        out.writeSerializable(this.locale);
        out.writeString(this.currency);
        out.writeInt(this.chartData.size());
        // Each chart writes its own configuration, history count and histories in turn.
        for (PriceHistoryConfiguration.ChartData next : (ArrayList<PriceHistoryConfiguration.ChartData>) this.chartData) {
            next.writeToParcel(out, flags);
        }
    }
}
