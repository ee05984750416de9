/*
 * Pairs a trim command string with the object to run when it finishes; equals and hashCode both
 * use the two fields.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class TrimJob {
	public final String command;
	public final RecordVideoSupplier onFinished;
	public TrimJob(String command, RecordVideoSupplier onFinished) {
		// Only command is checked here, yet onFinished must not be null either, since equals and
		// hashCode call methods on it.
		Intrinsics.checkNotNullParameter(command, "command");
		this.command = command;
		this.onFinished = onFinished;
	}
	public boolean equals(Object paramObject) {
		if (this != paramObject) {
			if (paramObject instanceof TrimJob) {
				if (Intrinsics.areEqual(this.command, ((TrimJob)paramObject).command) && this.onFinished.equals(((TrimJob)paramObject).onFinished))
					return true; 
			} 
			return false;
		} 
		return true;
	}
	public int hashCode() {
		return (this.command.hashCode() * 31) + this.onFinished.hashCode();
	}
	public String toString() {
		return "TrimJob(command=" + this.command + ", onFinished=" + this.onFinished + ')';
	}
}
