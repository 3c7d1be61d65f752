#!/usr/bin/env bash
# Starts the local server of stubs/ (the feeds' and YouTube API's replacement) on 127.0.0.1:8765.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath
exec java -cp "target/test-classes:target/classes:$(cat target/test.classpath)" localserver.LocalServer stubs/server/data "${1:-8765}"
