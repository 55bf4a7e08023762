package app.rx;

public abstract class i_2 {
}
