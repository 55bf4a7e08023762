package app.location2

import app.criteria.Country
import tasks.StartupTask
import region.SearchRegionAvailability
import preferences.PreferenceKey
import preferences.PreferenceManager
import java.util.Locale

class DefaultLocationInitializer(
    private val preferenceManager: PreferenceManager,
    private val searchRegionAvailability: SearchRegionAvailability
) : StartupTask {

    private fun setDefaultLocations() {
        // Check if the current locations are empty or unknown
        if (preferenceManager.getStringList(PreferenceKey.CURRENT_LOCATIONS)
                .run { isEmpty() || first() == Country.UNKNOWN }
        ) {
            // Use the device's country if it is known and available, else fall back to USA
            val defaultLocation = defaultLocationType()
            // Falls back to USA when the device country has no matching Country or its search
            // region is not available.
            if (defaultLocation == Country.UNKNOWN || !searchRegionAvailability.isAvailable(defaultLocation)) {
                preferenceManager.putSingleEnum(PreferenceKey.CURRENT_LOCATIONS, Country.USA)
            } else {
                preferenceManager.putSingleEnum(PreferenceKey.CURRENT_LOCATIONS, defaultLocation)
            }
        }
    }

    private fun defaultLocationType() = Country.fromValue(Locale.getDefault().country)

    // Moves the old single location preference into the locations list
    private fun migrateCurrentLocation() {
        val oldLocation =
            preferenceManager.getEnumValue(PreferenceKey.CURRENT_LOCATION) as Country
        // Store the old location into the current list and remove the old key
        if (oldLocation != Country.UNKNOWN) {
            preferenceManager.putSingleEnum(
                PreferenceKey.CURRENT_LOCATIONS,
                oldLocation
            )
            // The old key is removed only after its value is copied, and an UNKNOWN value leaves
            // the key in place.
            preferenceManager.remove(PreferenceKey.CURRENT_LOCATION)
        }
    }

    override fun initialize() {
        // Migration runs first so that a stored legacy location fills the list before the default
        // check, which then leaves it alone.
        migrateCurrentLocation()
        setDefaultLocations()
    }

}
