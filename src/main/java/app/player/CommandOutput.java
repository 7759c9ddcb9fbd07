/*
 * Holds the outcome of one executed command: its argument list, captured log, running time and
 * exit code. The result code and an optional payload stay mutable after construction. toString
 * renders everything on one line for logging.
 */
package app.player;

import app.util.StringUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class CommandOutput {

    public final List command;
    public final String log;
    public final float runningTime;
    public final int exitCode;

    public ResultCode result;
    public Object payload;

    public CommandOutput(LinkedList command, String log, float runningTime, int exitCode, ResultCode result) {
        this.command=command;
        this.log=log;
        this.runningTime=runningTime;
        this.exitCode=exitCode;
        this.result=result;
    }

    @Override
    public final String toString() {
        // The command list is turned into an array so Arrays.toString prints it as [a, b, c]; the
        // log comes last.
        return StringUtils.appendAndBuild(new StringBuilder("{command=").append(Arrays.toString(command.toArray()))
                .append(" ; runningTime=").append(runningTime)
                .append(" ; exitCode=").append(exitCode)
                .append(" ; result=").append(result)
                .append(" ; data=").append(payload)
                .append(" ; log="), log, "}");
    }
}
