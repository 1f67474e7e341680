// Stand-in for the framework's player profile (the id and name a head item shows).
package su.quanezo.nightcore.util.profile;

import java.util.UUID;

public record CachedProfile(UUID id, String name) {}
