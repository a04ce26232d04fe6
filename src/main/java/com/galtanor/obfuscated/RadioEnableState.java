package com.galtanor.obfuscated;

import java.io.IOException;
import java.util.Objects;

/**
 * Which radios the engine may use: Wi-Fi, Bluetooth and beacons, each on or off. In JSON an object
 * of the three states by name.
 */
public class RadioEnableState {
    public enum WifiState { ON, OFF }

    public enum BluetoothState { ON, OFF }

    public enum BeaconState { ON, OFF }

    private WifiState wifiState;
    private BluetoothState bluetoothState;
    private BeaconState beaconState;

    public RadioEnableState() {
    }

    public RadioEnableState(WifiState wifiState, BluetoothState bluetoothState, BeaconState beaconState) {
        this.wifiState = wifiState;
        this.bluetoothState = bluetoothState;
        this.beaconState = beaconState;
    }

    /**
     * Writes the three states into the object that the caller opened.
     */
    public void write(JsonWriter writer) throws IOException {
        writer.write("wifi", wifiState.name());
        writer.write("bluetooth", bluetoothState.name());
        writer.write("beacon", beaconState.name());
    }

    /**
     * Reads the states from the object the reader stands on; a state that it lacks stays as it was.
     */
    public void read(JsonReader reader) throws IOException {
        for (String name = reader.nextField(); name != null; name = reader.nextField()) {
            if ("wifi".equals(name)) {
                wifiState = WifiState.valueOf(reader.nextString());
            } else if ("bluetooth".equals(name)) {
                bluetoothState = BluetoothState.valueOf(reader.nextString());
            } else if ("beacon".equals(name)) {
                beaconState = BeaconState.valueOf(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RadioEnableState)) return false;
        RadioEnableState other = (RadioEnableState) o;
        return wifiState == other.wifiState && bluetoothState == other.bluetoothState && beaconState == other.beaconState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(wifiState, bluetoothState, beaconState);
    }

    @Override
    public String toString() {
        return "RadioEnableState [wifi=" + wifiState + ", bluetooth=" + bluetoothState + ", beacon=" + beaconState + "]";
    }
}
