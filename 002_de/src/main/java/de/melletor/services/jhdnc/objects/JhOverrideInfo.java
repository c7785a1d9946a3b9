/*
 * Holds feed, speed and rapid as plain ints, each 0 until set and without any range check, and
 * toString prints them in that order.
 */
package de.melletor.services.jhdnc.objects;

public class JhOverrideInfo {

    private int _feed;
    private int _speed;
    private int _rapid;

    public int getFeed() {
        return _feed;
    }

    public void setFeed(int _feed) {
        this._feed = _feed;
    }

    public int getSpeed() {
        return _speed;
    }

    public void setSpeed(int _speed) {
        this._speed = _speed;
    }

    public int getRapid() {
        return _rapid;
    }

    public void setRapid(int _rapid) {
        this._rapid = _rapid;
    }

    @Override
    public String toString() {
        return String.format("feed=%s, speed=%s, rapid=%s",
            Integer.valueOf(getFeed()),
            Integer.valueOf(getSpeed()),
            Integer.valueOf(getRapid()));
    }
}
