// Stand-in for Paper's API: whose skin a player head shows.
package com.destroystokyo.paper.profile;

import java.util.UUID;

public record PlayerProfile(String name, UUID id) {
}
