/*
 * A Random2 whose two nextInt methods forward to whatever java.util.Random the subclass's
 * getRandom returns.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends Random2 {
  @Override
  public int nextInt() {
    return this.getRandom().nextInt();
  }

  @Override
  public int nextInt(int until) {
    return this.getRandom().nextInt(until);
  }

  public abstract Random getRandom();
}
