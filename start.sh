#!/bin/bash
# Builds the stand-in server (stubs/) and the plugin jar, then starts the stand-in server in run/ with the
# jar in run/plugins/. Arguments are start options (keepInventory=true, difficulty=EASY); lines are read on
# standard input (see README.md).
set -e
cd "$(dirname "$0")"
source .ci/jdk
mvn -q -B -f stubs/pom.xml install dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mvn -q -B package -DskipTests
mkdir -p run/plugins
cp target/ChooseDeath.jar run/plugins/
cd run
exec "${JAVA_HOME:-/usr}/bin/java" -cp "../stubs/target/classes:$(cat ../stubs/target/classpath.txt)" standin.Console "$@"
