// Stand-in for the value type of a library suspend block merged into app.effects.EffectCoroutine
// (branch 1, which hands its target back unchanged); nothing in the app creates one.
package t5;

public class Payload {
}
