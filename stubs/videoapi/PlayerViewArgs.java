// Stand-in for another plugin of the app: the creation arguments of a video view.
package videoapi;

public final class PlayerViewArgs {
    public long playerId;
}
