// Stand-in for Brigadier's CommandDispatcher: literal commands with a requirement and no arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal again replaces it here; Brigadier merges it into the existing
        // node.
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] parts = input.split(" ", 2);
        LiteralArgumentBuilder<S> node = literals.get(parts[0]);
        if (node == null || !node.getRequirement().test(source) || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        if (parts.length > 1) throw new CommandSyntaxException("Incorrect argument for command");
        return node.getCommand().run(new CommandContext<>(source));
    }
}
