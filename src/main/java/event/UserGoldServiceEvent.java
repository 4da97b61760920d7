package event;

/**
 * Posted when the member's gold state changes (after a purchase is verified); isGold is the new
 * state.
 */
public class UserGoldServiceEvent {
    public boolean isGold;
}
