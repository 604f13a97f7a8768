#!/usr/bin/env bash
# Starts the game in MicroEmulator's window at the handset's 176x208, with the scorecard stand-in
# on localhost before it. Where there is no screen, run it under Xvfb: xvfb-run -a ./run.sh
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
java stubs/scorecard/ScorecardServer.java &
server=$!
trap 'kill $server' EXIT
java -cp target/microemulator.jar:target/game.jar org.microemu.app.Main --quit --resizableDevice 176 208 \
	--propertiesjad target/game.jad WeaponsOfMassConstruction_N60
