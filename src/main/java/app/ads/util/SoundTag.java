/*
 * Adds the sound state to the base query. String concatenation writes the enum name, so ON gives
 * "&sound=ON" and a null state gives "&sound=null".
 */
package app.ads.util;

public class SoundTag extends AdTagBase {
  public enum SoundState {
    ON, OFF
  }

  private SoundState sound;

  public SoundTag(String packageName, SoundState sound, int requestType) {
    super(packageName, requestType);
    this.sound = sound;
  }

  private String soundParam() {
    return "&sound="+sound;
  }

  @Override
  public String getQuery() {
    return super.getQuery() + soundParam();
  }
}
