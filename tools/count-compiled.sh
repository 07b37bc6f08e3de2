#!/usr/bin/env bash
# Prints how many of the first commit's classes (its .java files under src/main/java) the build compiled,
# following a class file that has since been renamed to its new path.
set -euo pipefail
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
total=0
compiled=0
declare -A renamed=()
while IFS=$'\t' read -r _ old new; do
    renamed[$old]=$new
done < <(git diff -M20% --name-status --diff-filter=R "$first" HEAD -- src/main/java)
while IFS= read -r path; do
    total=$((total + 1))
    path=${renamed[$path]:-$path}
    class=${path#src/main/java/}
    [ -f "target/classes/${class%.java}.class" ] && compiled=$((compiled + 1))
done < <(git ls-tree -r --name-only "$first" -- src/main/java | grep '\.java$')
echo "Compiled $compiled of the first commit's $total classes."
