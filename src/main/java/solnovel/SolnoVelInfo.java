package solnovel;

import app.deals2.ConverterSettings;

import app.resource.StringIds;

public final class SolnoVelInfo extends ConverterSettings {
    public static final SolnoVelInfo INSTANCE = new SolnoVelInfo();

    /**
     * The private constructor keeps INSTANCE the only object, which SolnoVel.createId returns.
     */
    private SolnoVelInfo() {
        super(2, StringIds.PLUGIN_NAME);
    }
}
