/*
 * Declares no members of its own, so subclasses get only what ItemFlowMapper provides.
 */
package app.remoteconfig.base;

import app.mapping2.ItemFlowMapper;

public abstract class RemoteConfigBase extends ItemFlowMapper {
}
